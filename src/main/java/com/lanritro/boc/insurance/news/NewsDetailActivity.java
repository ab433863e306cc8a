/*
 * Shows one news item in full: it reads a News from the launching intent's extras, puts its title
 * and date in text views and renders its HTML description in a WebView. It then reports a screen
 * view named after the title, and back closes it with the app's back animation pair.
 */
package com.lanritro.boc.insurance.news;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.model.News;
import com.lanritro.boc.insurance.utils.Utils;

public class NewsDetailActivity extends Activity {
    /**
     * Extras key under which the caller must put the News; onCreate reads it with a plain cast to
     * News.
     */
    public static final String NEWS_DETAIL_NEWS_KEY = "news_detail_news_key";

    private TextView mNewsTitleTextView, mNewsDateTextView;
    private WebView mNewsDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_detail_layout);

        // The intent must carry extras holding a News under this key, since the result is used
        // without a check.
        News news = (News) getIntent().getExtras().get(NEWS_DETAIL_NEWS_KEY);

        mNewsTitleTextView = (TextView) findViewById(R.id.news_title_text_view);
        mNewsDateTextView = (TextView) findViewById(R.id.news_date_text_view);
        mNewsDescription = (WebView) findViewById(R.id.news_description_web_view);

        mNewsTitleTextView.setText(news.getTitle());
        mNewsDateTextView.setText(news.getFromDate());

        mNewsDescription.setBackgroundColor(Color.parseColor("#eaebe9"));
        // The description is passed as string data with an HTML MIME type and UTF-8 encoding, with
        // no base URL and no history URL.
        mNewsDescription.loadDataWithBaseURL(null, news.getDescription(), "text/html", "UTF-8", null);

        // The screen name is built from the title, so a news item titled "Rates" is reported as
        // "News - Rates".
        Utils.googleAnalyticsSendView(NewsDetailActivity.this, "News - " + news.getTitle());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
    }
}
