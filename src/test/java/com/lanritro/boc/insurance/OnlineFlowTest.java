/*
 * Tests the two web-based purchase flows, new and extend. Each flow is started with a
 * PURCHASE_TYPE extra that picks its first page, and its WebViewClient decides what each link
 * does. Some addresses replace the main page and the navigation title, listed ones open in a popup
 * kept in a static sPopupWindow field, a go-back-home link and a failed payment finish with result
 * code 3, and an app-scheme link saves an e-card. Taps are simulated by calling the client's
 * shouldOverrideUrlLoading directly, because no page is really loaded.
 */
package com.lanritro.boc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.GridView;

import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.model.Insurance;
import com.lanritro.boc.insurance.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OnlineFlowTest extends OldAppBase {

    /**
     * The purchase type chooses the starting page, e.g. "E China Express" starts at that product's
     * own buy address.
     */
    private static <T extends Activity> T flow(Class<T> cls, String purchaseType) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("PURCHASE_TYPE", purchaseType));
    }

    private static WebView webView(Activity flow) {
        return flow.findViewById(R.id.webView);
    }

    private static void tapLink(Activity flow, String url) {
        tapLink(webView(flow), url);
    }

    /**
     * Calls the registered client as a WebView would on navigation; the return value is ignored
     * and only the effects are checked.
     */
    private static void tapLink(WebView webView, String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, url);
    }

    /** A listed page opened from inside the popup, and the popup that shows it. */
    private static PopupWindow popupFrom(PopupWindow popup, String url) {
        // The popup has a WebView of its own; a listed link tapped there opens a further popup,
        // fetched as the latest popup window the application shadow recorded.
        tapLink((WebView) popup.getContentView().findViewById(R.id.webView), url);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void flowsStartAtTheFirstPageOfTheirProduct() {
        NewInsuranceOnlineFlowActivity buy = flow(NewInsuranceOnlineFlowActivity.class, "E China Express");
        // The new flow starts on the product's page under the step title, while the extend flow
        // starts at the extend address under the extend title.
        assertEquals(Constant.E_CHINA_EXPRESS_BUY_INSURANCE_API, shadowOf(webView(buy)).getLastLoadedUrl());
        assertEquals(buy.getString(R.string.insurance_online_step), text(buy.findViewById(R.id.navigation), R.id.title_view));

        ExtendInsuranceOnlineFlowActivity extend = flow(ExtendInsuranceOnlineFlowActivity.class, "Travel Insurance");
        assertEquals(Constant.EXTEND_INSURANCE_API, shadowOf(webView(extend)).getLastLoadedUrl());
        assertEquals(buy.getString(R.string.insurance_extend), text(extend.findViewById(R.id.navigation), R.id.title_view));
    }

    @Test
    public void listedPagesOpenInAPopupThatBackCloses() {
        NewInsuranceOnlineFlowActivity buy = flow(NewInsuranceOnlineFlowActivity.class, "Travel Insurance");
        tapLink(buy, Constant.INSURANCE_INFO_API);
        // The premium-info link leaves the main page alone and opens a popup, which is kept in the
        // static field.
        assertNotNull(NewInsuranceOnlineFlowActivity.sPopupWindow);
        assertTrue(NewInsuranceOnlineFlowActivity.sPopupWindow.isShowing());
        assertEquals(buy.getString(R.string.insurance_online_premium_info),
                text(NewInsuranceOnlineFlowActivity.sPopupWindow.getContentView(), R.id.title));

        // Back with a popup open closes it and clears the static field instead of finishing the
        // activity.
        buy.onBackPressed();
        assertNull(NewInsuranceOnlineFlowActivity.sPopupWindow);
        assertFalse(buy.isFinishing());
        // Buyer info is not a popup address: the main WebView loads it and the title changes to
        // proposer info.
        tapLink(buy, Constant.BUYER_INFO_API);
        assertEquals(Constant.BUYER_INFO_API, shadowOf(webView(buy)).getLastLoadedUrl());
        assertEquals(buy.getString(R.string.insurance_online_proposer_info), text(buy.findViewById(R.id.navigation), R.id.title_view));
    }

    @Test
    public void popupOpenedOverTheLastTrackedOneIsClosedByItsButton() {
        NewInsuranceOnlineFlowActivity buy = flow(NewInsuranceOnlineFlowActivity.class, "Travel Insurance");
        tapLink(buy, Constant.INSURANCE_INFO_API);
        PopupWindow first = NewInsuranceOnlineFlowActivity.sPopupWindow;
        // Opens a chain of three popups; closing the third with its button must leave the first
        // showing, and back then closes the first.
        PopupWindow third = popupFrom(popupFrom(first, Constant.COMMERCIAL_MESSAGE_API), Constant.CONTACT_US_API);
        third.getContentView().findViewById(R.id.close).performClick();
        assertFalse(third.isShowing());
        assertTrue(first.isShowing());
        buy.onBackPressed();
        assertFalse(first.isShowing());

        ExtendInsuranceOnlineFlowActivity extend = flow(ExtendInsuranceOnlineFlowActivity.class, "Travel Insurance");
        tapLink(extend, Constant.EXTEND_INSURANCE_CONFIRM_API);
        // In the extend flow, closing a popup opened from the tracked one also leaves the static
        // field null.
        PopupWindow contact = popupFrom(ExtendInsuranceOnlineFlowActivity.sPopupWindow, Constant.CONTACT_US_API);
        contact.getContentView().findViewById(R.id.close).performClick();
        assertFalse(contact.isShowing());
        assertNull(ExtendInsuranceOnlineFlowActivity.sPopupWindow);
    }

    @Test
    public void pdfLinkWithSeveralParametersReachesTheViewerWhole() {
        NewInsuranceOnlineFlowActivity buy = flow(NewInsuranceOnlineFlowActivity.class, "Travel Insurance");
        // The address has two query parameters; the test reads the viewer's url parameter back and
        // expects the whole address, so the "&type" part was not split off.
        String pdf = "https://www4.insurer.example/en/d-media/pdf/policy.pdf?id=7&type=pdf";
        tapLink(buy, pdf);
        WebView popup = NewInsuranceOnlineFlowActivity.sPopupWindow.getContentView().findViewById(R.id.webView);
        assertEquals(pdf, Uri.parse(shadowOf(popup).getLastLoadedUrl()).getQueryParameter("url"));
        // Back closes the popup and clears the static field, which otherwise outlives this test.
        buy.onBackPressed();
    }

    @Test
    public void finishedFlowGoesBackToTheHomePage() {
        NewInsuranceOnlineFlowActivity buy = flow(NewInsuranceOnlineFlowActivity.class, "Travel Insurance");
        // The go-back-home link finishes the flow with result code 3.
        tapLink(buy, "https://www4.insurer.example/en/go_back_home/");
        assertTrue(buy.isFinishing());
        assertEquals(3, shadowOf(buy).getResultCode());

        Insurance travel = new Insurance();
        travel.setId(1);
        travel.setPurchasableType("Travel Insurance");
        ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailActivity.class).putExtra(HomePageActivity.PRODUCT, travel));
        detail.findViewById(R.id.buy_now_insurance).performClick();
        // Result 3 is delivered to the product detail as if the flow returned it; the detail then
        // finishes and passes 3 on to its own caller.
        shadowOf(detail).receiveResult(shadowOf(detail).peekNextStartedActivityForResult().intent, 3, new Intent());
        assertTrue(detail.isFinishing());
        assertEquals(3, shadowOf(detail).getResultCode());

        HomePageActivity home = start(HomePageActivity.class);
        row((GridView) openPage(home, 3).findViewById(R.id.gridview), 0).findViewById(R.id.imageButton).performClick();
        // The home page receiving 3 from the product it started must, once idled, show a single
        // child again, the home content with its advert strip.
        shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, 3, new Intent());
        idle();
        ViewGroup panel = home.findViewById(R.id.sliding_panel);
        assertEquals(1, panel.getChildCount());
        assertNotNull(panel.findViewById(R.id.horizontalListview));
    }

    @Test
    public void failedPaymentIsToldThenGoesHome() {
        ExtendInsuranceOnlineFlowActivity extend = flow(ExtendInsuranceOnlineFlowActivity.class, "Travel Insurance");
        // The fail link shows an alert with the payment-failed message; its neutral button ends
        // the flow with code 3.
        tapLink(extend, "https://www4.insurer.example/en/extend_insurance_fail/");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(extend.getString(R.string.pay_insurance_failed), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(extend.isFinishing());
        assertEquals(3, shadowOf(extend).getResultCode());
    }

    @Test
    public void eCardLinkSavesTheCard() throws Exception {
        NewInsuranceOnlineFlowActivity buy = flow(NewInsuranceOnlineFlowActivity.class, "Travel Insurance");
        // The app-scheme save_pdf link carries the document address and an attachment_name, which
        // becomes the file name in the e-cards folder.
        tapLink(buy, "app://save_pdf/?url=https://www4.insurer.example/en/d-media/pdf/e_card.pdf&attachment_name=trip.pdf");
        File card = new File(Constant.E_CARDS_DIRECTORY, "trip.pdf");
        // saved on a thread of its own: until the whole document is there, at most 10 s
        for (int i = 0; i < 200 && !content(card).endsWith("%%EOF\n"); i++) {
            Thread.sleep(50);
        }
        assertTrue(content(card).contains("(e_card.pdf)"));
    }

    private static String content(File file) throws IOException {
        // Returns "" while the file does not exist yet, so polling keeps waiting instead of
        // throwing; US-ASCII is enough for the markers checked.
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII) : "";
    }
}
