/*
 * Robolectric tests drive the home page through the shared base helpers. start() builds an
 * activity and idles the main looper, openPage() taps a menu row and returns the sliding panel's
 * first child, and started() removes and returns the next intent the application recorded. The
 * tests cover the advertisement strip, the side menu and the pages it swaps in, links that leave
 * for a browser or a PDF screen, locale-dependent texts and addresses, a bitmap resize helper and
 * the startup log. Some tests assign static Constant fields, which stay set for later tests in the
 * same run.
 */
package com.lanritro.boc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.devsmart.android.ui.HorizontalListView;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.model.Insurance;
import com.lanritro.boc.insurance.model.News;
import com.lanritro.boc.insurance.news.NewsDetailActivity;
import com.lanritro.boc.insurance.product.PdfLinksActivity;
import com.lanritro.boc.insurance.product.ProductDetailActivity;
import com.lanritro.boc.insurance.utils.Utils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

public class HomePageActivityTest extends OldAppBase {

    @Test
    public void homePageShowsTheAdvertisementsWithTheirNews() {
        HomePageActivity home = start(HomePageActivity.class);
        HorizontalListView strip = home.findViewById(R.id.horizontalListview);
        // Three adverts are expected; row() builds each row view fresh from the adapter, so
        // assertions see how the adapter binds the data, not what is on screen.
        assertEquals(3, strip.getAdapter().getCount());

        View ad = row(strip, 0);
        assertEquals("Summer travel offer", text(ad, R.id.advertisement_title));
        assertNotNull(((ImageView) ad.findViewById(R.id.advertisement_image)).getDrawable());
        // The second advert has no image, so its image view must be GONE, and it is checked by its
        // description rather than its title.
        View staticAd = row(strip, 1);
        assertEquals("Travel insurance for families", text(staticAd, R.id.advertisement_description));
        assertEquals(View.GONE, staticAd.findViewById(R.id.advertisement_image).getVisibility());

        // The click goes to the row view itself, not through performItemClick, so the row's own
        // listener must start the news detail.
        ad.performClick();
        // started() consumes the intent, so each expected launch is read exactly once and in
        // order.
        Intent news = started();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("Summer travel offer", ((News) news.getSerializableExtra(NewsDetailActivity.NEWS_DETAIL_NEWS_KEY)).getTitle());
    }

    @Test
    public void advertisementsOfProductsOpenTheProductOrItsPage() {
        HomePageActivity home = start(HomePageActivity.class);
        HorizontalListView strip = home.findViewById(R.id.horizontalListview);

        row(strip, 1).performClick();
        // Running posted main-looper work, such as AsyncTask results the base holds back, lets the
        // launch happen before the intent is read.
        idle();
        Intent product = started();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("Travel Insurance", ((Insurance) product.getSerializableExtra(HomePageActivity.PRODUCT)).getPurchasableType());

        // The third advert leads to a web page through ACTION_VIEW rather than to a product
        // screen.
        row(strip, 2).performClick();
        Intent page = started();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.insurer.example/universal-voyage", page.getDataString());
    }

    @Test
    public void insuranceListThatFailsShowsAnEmptyGrid() {
        HomePageActivity home = start(HomePageActivity.class);
        // The address is changed after start(), so the home page's own loads are unaffected and
        // only the later menu tap meets a list that does not exist; the page must still show its
        // title and a grid of 0 items.
        Constant.GET_COMMERCIAL_INSURANCE_LIST_API = Constant.DOMAIN + Constant.sLanguage + "no_such_list/";
        View page = openPage(home, 5);
        assertEquals(home.getString(R.string.commerical_insurance), text(page, R.id.title_view));
        assertEquals(0, ((GridView) page.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void claimPhotoIsResizedToTheWidthAndHeightAsked() {
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A 10×10 source scaled to 30×20 shows that width and height are applied independently,
        // with no aspect ratio kept.
        Bitmap resized = ((BitmapDrawable) Utils.Image.resizeBitmap(new BitmapDrawable(photo), 30, 20)).getBitmap();
        assertEquals(30, resized.getWidth());
        assertEquals(20, resized.getHeight());
    }

    @Test
    public void menuOpensAndClosesOverThePage() {
        HomePageActivity home = start(HomePageActivity.class);
        View cover = home.findViewById(R.id.cover);
        assertFalse(home.mIsExpanded);

        home.findViewById(R.id.directory).performClick();
        assertTrue(home.mIsExpanded);
        assertEquals(View.VISIBLE, cover.getVisibility());

        cover.performClick();
        assertFalse(home.mIsExpanded);
        assertEquals(View.GONE, cover.getVisibility());

        // Back with the menu closed opens it instead of leaving; only a second back, with the menu
        // open, finishes the activity.
        home.onBackPressed();
        assertTrue(home.mIsExpanded);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachMenuRowOpensItsPage() {
        HomePageActivity home = start(HomePageActivity.class);
        ListView menu = home.findViewById(R.id.listview);
        // Row 6 is the "Tools & Documents" entry, checked only by its label here and by tapping it
        // further down.
        assertEquals(15, menu.getAdapter().getCount());
        assertEquals("Tools & Documents", text(row(menu, 6), R.id.menu_title));
        ViewGroup panel = home.findViewById(R.id.sliding_panel);
        // Parallel arrays: rows[i] is the menu position tapped and titles[i] the title its page
        // must show, e.g. position 8 gives the download page.
        int[] rows = {2, 3, 4, 5, 8, 10, 11, 13, 14};
        int[] titles = {R.string.news_and_promotion, R.string.insurance_online, R.string.individual_insurance,
                R.string.commerical_insurance, R.string.download_file, R.string.electronic_cards,
                R.string.medical_enquiry_system, R.string.agent_broker_insurance, R.string.about_us_and_info};
        for (int i = 0; i < rows.length; i++) {
            // Opening a page closes the menu, as the last assertion of each round checks, so back
            // reopens it before the next tap.
            home.onBackPressed();
            assertTrue(home.mIsExpanded);
            View page = openPage(home, rows[i]);
            // Exactly one child means a new page replaces the previous one instead of stacking on
            // it.
            assertEquals(1, panel.getChildCount());
            assertEquals(home.getString(titles[i]), text(page, R.id.title_view));
            assertFalse(home.mIsExpanded);
        }
        // Tapping the "Tools & Documents" row changes nothing: the last page opened, about us from
        // position 14, stays in the panel.
        openPage(home, 6);
        assertEquals(home.getString(R.string.about_us_and_info), text(panel.getChildAt(0), R.id.title_view));
        // Position 0 restores the home content, recognised by its advertisement strip.
        openPage(home, 0);
        assertEquals(1, panel.getChildCount());
        assertNotNull(panel.findViewById(R.id.horizontalListview));
    }

    @Test
    public void doctorSearchReportClaimAndMedicalEnquiryOpenInTheBrowser() {
        HomePageActivity home = start(HomePageActivity.class);
        // Positions 7 and 9 open no page in the panel; each hands an English address to an
        // external viewer, English being the default locale here.
        openPage(home, 7);
        assertEquals(Constant.GET_DOCTOR_SEARCH_API_EN, started().getDataString());
        openPage(home, 9);
        assertEquals(Constant.GET_REPORT_CLAIM_API_EN, started().getDataString());

        // The enquiry page lists two choices: the first is labelled individual, and tapping the
        // second sends the group address to a browser.
        AdapterView<?> enquiries = openPage(home, 11).findViewById(R.id.form_category_listview);
        assertEquals(home.getString(R.string.medical_enquiry_system_individual), text(row(enquiries, 0), R.id.text_view));
        tapRow(enquiries, 1);
        Intent group = started();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals(Constant.MEDICAL_ENQUIRT_SYSTEM_GROUP, group.getDataString());
    }

    @Test
    public void footerLinksShowTheLegalPdfs() {
        HomePageActivity home = start(HomePageActivity.class);
        // The footer link passes the policy address in a "url" extra; the same intent is then
        // given to start(), because Robolectric records launches but does not perform them.
        home.findViewById(R.id.privacy_policy).performClick();
        Intent intent = started();
        assertEquals(Constant.PRIVACY_POLICY_API, intent.getStringExtra("url"));
        assertTrue(Constant.PRIVACY_POLICY_API.startsWith("https://www4.insurer.example/en/d-media/pdf/data_policy_notice_en.pdf"));

        PdfLinksActivity pdf = start(PdfLinksActivity.class, intent);
        assertEquals("Privacy Policy", text(pdf.findViewById(R.id.navigation), R.id.title_view));
        // The PDF screen loads the policy through an embedded online document viewer, with the
        // policy address Uri-encoded as the viewer's url parameter.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(Constant.PRIVACY_POLICY_API),
                shadowOf((android.webkit.WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void traditionalChineseLocaleGivesChineseTextsAndAddresses() {
        HomePageActivity home = start(HomePageActivity.class);
        assertEquals("zh-tw/", Constant.sLanguage);
        assertEquals("https://www4.insurer.example/zh-tw/advertisement/", Constant.GET_ADVERTISEMENTS_API);
        assertEquals("主頁", text(row((ListView) home.findViewById(R.id.listview), 0), R.id.menu_title));
        assertEquals("夏日旅遊優惠", text(row((AdapterView<?>) home.findViewById(R.id.horizontalListview), 0),
                R.id.advertisement_title));
    }

    @Test
    public void applicationStartWritesTheLogFile() throws Exception {
        // No activity is started: Robolectric creates the configured application, and runs its
        // onCreate, before each test, which is enough to write the log under external storage.
        File log = new File(Environment.getExternalStorageDirectory(), "Insurer/logs/log4j.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("My Application Created"));
    }
}
