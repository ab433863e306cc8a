/*
 * Tests the native doctor search screens through OldAppBase's start, row and text helpers. The
 * nearby test gives the device a last GPS fix and opens the result list for the nearby region and
 * all categories. The region picker tests check the list it loads and that a failed list request
 * leaves it empty but open. The search box test edits the input and watches the clear icon.
 */
package com.lanritro.boc.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomSearchBox;
import com.lanritro.boc.insurance.doctornetwork.DoctorSearchResultActivity;
import com.lanritro.boc.insurance.doctornetwork.SelectRegionActivity;
import com.lanritro.boc.insurance.model.Region;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The native doctor search, which no menu row reaches (the row opens the doctor search page in the browser).
 */
public class DoctorNetworkTest extends OldAppBase {

    @Test
    public void nearbySearchKeepsTheDoctorsCloseToTheDevice() {
        // The last known GPS location is set before the activity starts, since a nearby search
        // uses the device's position.
        Context context = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.2819);
        here.setLongitude(114.158);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // An empty keyword leaves only the region and category to narrow the search.
        Intent intent = new Intent(context, DoctorSearchResultActivity.class)
                .putExtra(DoctorSearchResultActivity.DOCTOR_SEARCH_KEYWORD_KEY, "")
                .putExtra(DoctorSearchResultActivity.DOCTOR_SEARCH_REGION_KEY, Region.nearByRegion(context).getName())
                .putExtra(DoctorSearchResultActivity.DOCTOR_SEARCH_CATEGORY_KEY, context.getString(R.string.all_categories));
        AdapterView<?> list = start(DoctorSearchResultActivity.class, intent).findViewById(R.id.list_view);
        // Only one doctor is returned near this position.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Dr. Chan Tai Man", text(row(list, 0), R.id.doctor_name_text_view));
    }

    @Test
    public void regionPickerListsAllNearbyAndTheDistricts() {
        SelectRegionActivity picker = start(SelectRegionActivity.class);
        AdapterView<?> list = picker.findViewById(R.id.list_view);
        // 11 rows; row 3 is the nearby entry and row 5 a district.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(picker.getString(R.string.nearby_doctor), text(row(list, 3), R.id.text_view));
        assertEquals("Sha Tin", text(row(list, 5), R.id.text_view));
    }

    @Test
    public void regionPickerWhoseRequestFailsStaysEmpty() {
        // Pointing the region list at a path the server lacks makes the request fail.
        Constant.DOCTOR_REGION_LIST_API = Constant.DOMAIN + Constant.sLanguage + "no_such_list/";
        SelectRegionActivity picker = start(SelectRegionActivity.class);
        assertEquals(0, ((AdapterView<?>) picker.findViewById(R.id.list_view)).getCount());
        // The failure leaves the screen open instead of finishing it.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void searchBoxClearIconStaysWhileTextRemains() {
        CustomSearchBox box = new CustomSearchBox(RuntimeEnvironment.getApplication());
        View close = box.findViewById(R.id.search_close);
        EditText input = box.findViewById(R.id.search_input);
        // Setting non-empty text shows the clear icon.
        box.setInputText("ab");
        assertEquals(View.VISIBLE, close.getVisibility());
        // Deleting one of two characters leaves "a", so the icon stays.
        input.getText().delete(1, 2);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Only once the text is empty does the icon hide.
        input.getText().clear();
        assertEquals(View.GONE, close.getVisibility());
    }
}
