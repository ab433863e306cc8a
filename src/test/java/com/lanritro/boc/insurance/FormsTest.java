/*
 * Tests the forms section: the category list on home page 8, the grouped
 * FormCategoryListingActivity, FormPdfActivity's download, open and share, and a failing
 * Utils.saveFileFromUrl. listing starts the listing screen with an id and a fixed name. The others
 * pass data in intent extras and read started intents with started(). A download is saved in
 * Constant.BOC_DIRECTORY as "pdf-" plus the URL's file name, the file the PDF test reads back and
 * the failure test blocks with a folder.
 */
package com.lanritro.boc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.formlisting.FormCategoryListingActivity;
import com.lanritro.boc.insurance.formlisting.FormPdfActivity;
import com.lanritro.boc.insurance.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FormsTest extends OldAppBase {

    /**
     * The one form URL shared by the listing, PDF screen and download tests.
     */
    private static final String MEDICAL = "https://www4.insurer.example/en/d-media/pdf/medical_claim_en.pdf";

    /**
     * The name is "Claim Forms" whatever the id, and the screen shows it as its title.
     */
    private static FormCategoryListingActivity listing(int id) {
        return start(FormCategoryListingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FormCategoryListingActivity.class).putExtra("id", id).putExtra("name", "Claim Forms"));
    }

    @Test
    public void formCategoriesOpenTheirForms() {
        HomePageActivity home = start(HomePageActivity.class);
        AdapterView<?> categories = openPage(home, 8).findViewById(R.id.form_category_listview);
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("Policy Forms", text(row(categories, 1), R.id.text_view));
        tapRow(categories, 1);
        Intent intent = started();
        assertEquals(FormCategoryListingActivity.class.getName(), intent.getComponent().getClassName());
        // The second category carries id 2 and its own name on to the listing.
        assertEquals(2, intent.getIntExtra("id", 0));
        assertEquals("Policy Forms", intent.getStringExtra("name"));
    }

    @Test
    public void formListingGroupsTheFormsAndOpensOne() {
        FormCategoryListingActivity listing = listing(1);
        assertEquals("Claim Forms", text(listing.findViewById(R.id.navigation_bar), R.id.title_view));
        AdapterView<?> list = listing.findViewById(R.id.form_listview);
        // The 5 rows mix headers and forms: rows 0 and 3 are headers, rows 1 and 4 forms.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Medical", text(row(list, 0), R.id.header));
        assertEquals("Travel", text(row(list, 3), R.id.header));
        assertEquals("Travel claim form", text(row(list, 4), R.id.text_view));

        tapRow(list, 1);
        Intent pdf = started();
        assertEquals(MEDICAL, pdf.getStringExtra("pdf"));
        // The size is in bytes; the PDF screen shows 10240 as "10 KB".
        assertEquals(10240, pdf.getIntExtra("size", 0));
        assertEquals("Medical claim form", pdf.getStringExtra("title"));
        // The save path ends in "pdf-" plus the form's file name.
        assertTrue(pdf.getStringExtra("directory").endsWith("/BOC/pdf-medical_claim_en.pdf"));
        // Nothing has been downloaded yet, so is_exists is false.
        assertFalse(pdf.getBooleanExtra("is_exists", true));
    }

    @Test
    public void tappingALaterCategoryHeaderOpensNothing() {
        AdapterView<?> list = listing(1).findViewById(R.id.form_listview);
        // Row 3 is a header, so tapping it starts nothing.
        tapRow(list, 3);
        assertNull(started());
    }

    @Test
    public void listingWithoutNetworkSaysSoAndStaysEmpty() {
        // The network is off before the listing starts, so its load takes the no-network path.
        StartApp.connectNetwork(false);
        FormCategoryListingActivity listing = listing(1);
        assertEquals(listing.getString(R.string.network_not_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, ((AdapterView<?>) listing.findViewById(R.id.form_listview)).getAdapter().getCount());
    }

    @Test
    public void formPdfDownloadsOpensAndShares() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormPdfActivity.class).putExtra("pdf", MEDICAL)
                .putExtra("size", 10240).putExtra("title", "Medical claim form").putExtra("is_exists", false);
        FormPdfActivity pdf = start(FormPdfActivity.class, intent);
        View root = pdf.getWindow().getDecorView();
        assertEquals("Medical claim form", text(root, R.id.title));
        // 10240 / 1024 = 10, shown as "10 KB".
        assertEquals("10 KB", text(root, R.id.pdf_size));
        // "Download" while is_exists is false; it turns to "Open" once the file is saved.
        assertEquals("Download", text(root, R.id.status));

        root.findViewById(R.id.download_button).performClick();
        // Lets the download finish before the file is read.
        idle();
        // The saved bytes must contain the "(medical_claim_en.pdf)" text that the served file
        // holds.
        assertTrue(new String(Files.readAllBytes(new File(Constant.BOC_DIRECTORY, "pdf-medical_claim_en.pdf").toPath()),
                StandardCharsets.US_ASCII).contains("(medical_claim_en.pdf)"));
        assertEquals("Open", text(root, R.id.status));
        // A second tap on the same button now opens the PDF instead of downloading it.
        root.findViewById(R.id.download_button).performClick();
        WebView webView = pdf.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The PDF is shown through an online viewer, with its URL encoded as the url parameter.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(MEDICAL), shadowOf(webView).getLastLoadedUrl());
        // Back hides the web view (INVISIBLE) rather than leaving the screen.
        pdf.onBackPressed();
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // The right navigation button shares the form: a wrapped SEND intent with the URL as text
        // and the title as subject.
        root.findViewById(R.id.navigation_bar_right_button).performClick();
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(MEDICAL, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Medical claim form", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void downloadThatCannotBeWrittenFails() {
        // A folder is created where the downloaded file would go, so writing the file fails with
        // IOException.
        File folder = new File(Constant.BOC_DIRECTORY, "pdf-medical_claim_en.pdf");
        folder.mkdirs();
        assertThrows(IOException.class, () -> Utils.saveFileFromUrl(RuntimeEnvironment.getApplication(), MEDICAL,
                folder.getName(), Constant.BOC_DIRECTORY));
    }
}
