/*
 * Follows one news item from the menu's news page to its detail screen: the list rows, the intent
 * carrying the News object, and how the detail renders it. The captured intent is passed to
 * start(), because Robolectric only records launches.
 */
package com.lanritro.boc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.lanritro.boc.insurance.model.News;
import com.lanritro.boc.insurance.news.NewsDetailActivity;

import org.junit.Test;

public class NewsTest extends OldAppBase {

    @Test
    public void newsListOpensTheNewsDetail() {
        HomePageActivity home = start(HomePageActivity.class);
        AdapterView<?> list = openPage(home, 2).findViewById(R.id.list_view);
        // Four items are listed; the fourth one's description text equals its title.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("New office in Sha Tin", text(row(list, 3), R.id.news_title_text_view));
        assertEquals("2024-03-01", text(row(list, 3), R.id.news_date_text_view));
        assertEquals("New office in Sha Tin", text(row(list, 3), R.id.news_description_text_view));

        // tapRow() clicks through the list and idles, so the launch is recorded before started()
        // reads it.
        tapRow(list, 3);
        Intent intent = started();
        assertEquals("New office in Sha Tin", ((News) intent.getSerializableExtra(NewsDetailActivity.NEWS_DETAIL_NEWS_KEY)).getTitle());

        NewsDetailActivity detail = start(NewsDetailActivity.class, intent);
        assertEquals("New office in Sha Tin", text(detail.getWindow().getDecorView(), R.id.news_title_text_view));
        assertEquals("2024-03-01", text(detail.getWindow().getDecorView(), R.id.news_date_text_view));
        // The description goes into a WebView through loadDataWithBaseURL; its text must survive
        // while the <p> tags are stripped.
        String html = shadowOf((WebView) detail.findViewById(R.id.news_description_web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Our new office opens in March."));
        assertFalse(html.contains("<p>"));
    }
}
