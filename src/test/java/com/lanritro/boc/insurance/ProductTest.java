/*
 * Tests the product grids on the home page and the product detail screen. detail(id) reads a
 * product's detail JSON through Utils.IO.getJsonData and starts the detail screen with its
 * Insurance in the PRODUCT extra. The detail shows an info tab and a documents tab, downloads a
 * PDF and opens it on a second tap, and offers buying and extending according to the product.
 * Launches are checked through recorded intents: for-result ones from the activity shadow and
 * plain ones through started().
 */
package com.lanritro.boc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;

import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.OnLineInsuranceView;
import com.lanritro.boc.insurance.model.Insurance;
import com.lanritro.boc.insurance.model.InsuranceDetail;
import com.lanritro.boc.insurance.product.ProductDetailActivity;
import com.lanritro.boc.insurance.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

public class ProductTest extends OldAppBase {

    /**
     * The prefix of the embedded online document viewer; the PDF address is appended Uri-encoded.
     */
    private static final String VIEWER = "https://drive.google.com/viewerng/viewer?embedded=true&url=";

    private static ProductDetailActivity detail(int id) {
        // The id fills the INSURANCE_DETAIL format, e.g. 1 gives the travel product's detail data.
        Insurance insurance = ((InsuranceDetail) Utils.IO.getJsonData(String.format(Constant.INSURANCE_DETAIL, id),
                new InsuranceDetail())).getInsurance();
        return start(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailActivity.class).putExtra(HomePageActivity.PRODUCT, insurance));
    }

    @Test
    public void onlineInsuranceGridOpensTheProduct() {
        HomePageActivity home = start(HomePageActivity.class);
        GridView grid = openPage(home, 3).findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        View item = row(grid, 0);
        assertEquals("Travel Insurance", text(item, R.id.textView));

        item.findViewById(R.id.imageButton).performClick();
        ShadowActivity.IntentForResult product = shadowOf(home).getNextStartedActivityForResult();
        // The product detail is started for a result with request code 3, and the Insurance with
        // id 1 is passed along.
        assertEquals(3, product.requestCode);
        assertEquals(1, ((Insurance) product.intent.getSerializableExtra(HomePageActivity.PRODUCT)).getId());
    }

    @Test
    public void universalVoyageOpensItsPageExceptInTheAgentGrid() {
        HomePageActivity home = start(HomePageActivity.class);
        GridView individual = openPage(home, 4).findViewById(R.id.gridview);
        assertEquals(4, individual.getAdapter().getCount());
        // The fourth item of the individual grid opens a web page through its data address instead
        // of the detail screen.
        row(individual, 3).findViewById(R.id.imageButton).performClick();
        assertEquals("https://www.insurer.example/universal-voyage", started().getDataString());

        assertEquals(2, ((GridView) openPage(home, 5).findViewById(R.id.gridview)).getAdapter().getCount());
        GridView agent = openPage(home, 13).findViewById(R.id.gridview);
        assertEquals("Broker Travel Plan", text(row(agent, 0), R.id.textView));
        // In the agent grid the first item's button starts the product detail screen.
        row(agent, 0).findViewById(R.id.imageButton).performClick();
        assertEquals(ProductDetailActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void productDetailShowsItsInformationAndDocuments() {
        ProductDetailActivity detail = detail(1);
        ViewGroup tabs = detail.findViewById(R.id.scroll_layout);
        // Product 1 has two tabs; the info HTML joins the description to its list with <br> and
        // links a stylesheet by relative name, resolved against the WebView's base URL.
        assertEquals(2, tabs.getChildCount());
        assertEquals("Cover", ((Button) tabs.getChildAt(0)).getText().toString());
        String html = shadowOf((WebView) detail.findViewById(R.id.infoWebview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Travel Insurance for you.<br><ul><li>Medical expenses"));
        assertTrue(html.contains("href='product_detail_style.css'"));

        // The second tab reveals the PDF row with its title, a 20 KB size and a Download status.
        tabs.getChildAt(1).performClick();
        View pdf = detail.findViewById(R.id.pdf);
        assertEquals(View.VISIBLE, pdf.getVisibility());
        assertEquals("Policy terms", text(pdf, R.id.title));
        assertEquals("20 KB", text(pdf, R.id.pdf_size));
        assertEquals("Download", text(pdf, R.id.status));
    }

    @Test
    public void documentDownloadSavesThePdfThenOpensIt() throws Exception {
        ProductDetailActivity detail = detail(1);
        ((ViewGroup) detail.findViewById(R.id.scroll_layout)).getChildAt(1).performClick();
        // The first tap downloads; idling lets the result arrive, after which the file, named
        // "pdf-" plus the address's last path part, starts with %PDF and the status reads Open.
        detail.findViewById(R.id.download_button).performClick();
        idle();
        File saved = new File(Constant.BOC_DIRECTORY, "pdf-travel_terms_en.pdf");
        assertEquals("%PDF", new String(Files.readAllBytes(saved.toPath()), 0, 4, "US-ASCII"));
        assertEquals("Open", text(detail.findViewById(R.id.pdf), R.id.status));

        // With the file present, a second tap opens the document in the embedded viewer rather
        // than downloading it again.
        detail.findViewById(R.id.download_button).performClick();
        assertEquals(VIEWER + Uri.encode("https://www4.insurer.example/en/d-media/pdf/travel_terms_en.pdf"),
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void onlineProductsOfferBuyingAndExtending() {
        ProductDetailActivity travel = detail(1);
        assertEquals(travel.getString(R.string.insurance_online), text(travel.findViewById(R.id.navigation), R.id.title_view));
        // Buying starts the new flow for a result with the product's purchasable type and request
        // code 3, while extending uses a plain launch.
        travel.findViewById(R.id.buy_now_insurance).performClick();
        ShadowActivity.IntentForResult buy = shadowOf(travel).getNextStartedActivityForResult();
        assertEquals(NewInsuranceOnlineFlowActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals("Travel Insurance", buy.intent.getStringExtra("PURCHASE_TYPE"));
        assertEquals(3, buy.requestCode);
        travel.findViewById(R.id.extend_insurance).performClick();
        assertEquals(ExtendInsuranceOnlineFlowActivity.class.getName(), started().getComponent().getClassName());

        // Product 2 offers no extending: the extend button is not in its layout at all.
        assertNull(detail(2).findViewById(R.id.extend_insurance));

        HomePageActivity home = start(HomePageActivity.class);
        // A view built without a product still offers buying; the flow it starts opens at the
        // general buy address.
        OnLineInsuranceView noProduct = new OnLineInsuranceView(home);
        noProduct.addContent();
        noProduct.findViewById(R.id.buy_now_insurance).performClick();
        NewInsuranceOnlineFlowActivity flow = start(NewInsuranceOnlineFlowActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent);
        assertEquals(Constant.BUY_INSURANCE_API, shadowOf((WebView) flow.findViewById(R.id.webView)).getLastLoadedUrl());

        // Product 5 is not sold online: its title is the product name and the online section is
        // invisible.
        ProductDetailActivity office = detail(5);
        assertEquals("Office Insurance", text(office.findViewById(R.id.navigation), R.id.title_view));
        assertEquals(View.INVISIBLE, office.findViewById(R.id.online_insurance).getVisibility());
    }
}
