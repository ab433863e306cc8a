/*
 * Covers two pages reached from HomePageActivity through OldAppBase's openPage: the saved e-cards
 * list at index 10 and the about-us page at index 14 with its offices and useful links. Tests tap
 * rows and read the resulting intents with started(). The e-card test writes an empty PDF into
 * Constant.E_CARDS_DIRECTORY before the home screen starts, so the list has one card to show and
 * open.
 */
package com.lanritro.boc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanritro.boc.insurance.constant.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class ECardAndBocInfoTest extends OldAppBase {

    @Test
    public void eCardsListTheSavedCardsAndOpenThemAsPdf() throws Exception {
        // An empty file is enough: the list shows file names and the open intent uses only the
        // path.
        File card = new File(Constant.E_CARDS_DIRECTORY, "trip.pdf");
        // The card folder may not exist yet, so it is created first.
        card.getParentFile().mkdirs();
        new FileOutputStream(card).close();
        HomePageActivity home = start(HomePageActivity.class);
        AdapterView<?> cards = openPage(home, 10).findViewById(R.id.form_category_listview);
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals("trip.pdf", text(row(cards, 0), R.id.text_view));

        tapRow(cards, 0);
        Intent open = started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The card is passed as a content URI from the app's file provider, not a file path, and
        // the viewer is granted read access.
        assertTrue(open.getDataString().startsWith("content://com.lanritro.boc.insurance.fileprovider/"));
        assertTrue(open.getDataString().endsWith("/BOC/e_cards/trip.pdf"));
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aboutUsShowsTheOfficesAndTheirContacts() {
        HomePageActivity home = start(HomePageActivity.class);
        View info = openPage(home, 14);
        View headOffice = info.findViewById(R.id.office_info_view);
        assertEquals("Head Office", text(headOffice, R.id.subtitle_text_view));
        // The phone row joins the tel and fax numbers on one line.
        assertEquals("Tel: (852) 2000 0001 Fax: (852) 2000 0001", text(headOffice.findViewById(R.id.phone_row), R.id.text_view));
        // Branch office 2's title is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.branch_office2_info_view).findViewById(R.id.title_text_view).getVisibility());

        headOffice.findViewById(R.id.address_row).performClick();
        Intent map = started();
        // The address row opens MapActivity with the office's coordinates and its address as the
        // marker snippet; the float is compared with zero tolerance.
        assertEquals(22.2819f, map.getFloatExtra(MapActivity.LATITUDE_KEY, 0), 0f);
        assertEquals("1 Harbour Road, Central", map.getStringExtra(MapActivity.MARKER_SNIPPET_KEY));
        headOffice.findViewById(R.id.phone_row).performClick();
        // Tapping dials only the tel number, spaces kept, without the bracketed area code shown in
        // the text.
        assertEquals("tel:2000 0001", started().getDataString());
        info.findViewById(R.id.other_office1_info_view).findViewById(R.id.phone_row).performClick();
        // For this office the country prefix is kept, joined to the number.
        assertEquals("tel:+8532800 0006", started().getDataString());
        headOffice.findViewById(R.id.email_row).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("office1@insurer.example", mail.getData().getSchemeSpecificPart());
        headOffice.findViewById(R.id.website_row).performClick();
        assertEquals("https://www.insurer.example/", started().getDataString());
    }

    @Test
    public void websiteRowWithNoBrowserLeavesThePageOpen() {
        HomePageActivity home = start(HomePageActivity.class);
        View info = openPage(home, 14);
        // no app takes the address: the tap opens nothing, and throws nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        info.findViewById(R.id.office_info_view).findViewById(R.id.website_row).performClick();
    }

    @Test
    public void usefulLinksTabListsTheLinks() {
        HomePageActivity home = start(HomePageActivity.class);
        View info = openPage(home, 14);
        // The useful links button hides the about-us section and shows the links list.
        info.findViewById(R.id.useful_links_button).performClick();
        assertEquals(View.GONE, info.findViewById(R.id.about_us_view).getVisibility());
        AdapterView<?> links = info.findViewById(R.id.useful_links_listview);
        // The 6 rows mix section headers and links: row 3 is the Travel header and row 5 a link to
        // a web address.
        assertEquals(6, links.getAdapter().getCount());
        assertEquals("Travel", text(row(links, 3), R.id.header));
        tapRow(links, 5);
        assertEquals("https://weather.example/", started().getDataString());
    }
}
