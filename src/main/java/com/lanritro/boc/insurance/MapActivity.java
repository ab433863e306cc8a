/*
 * Shows one place from its intent extras: the title goes in the navigation bar, the snippet as
 * text, and the latitude and longitude as a text pair with five decimals.
 */
package com.lanritro.boc.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lanritro.boc.insurance.custom.CustomNavigationBar;

import java.util.Locale;

/**
 * Stand-in for the older version's map screen: it shows the place's title, address and position
 * where the map would be.
 */
public class MapActivity extends Activity {

    /**
     * The coordinates must be put as float extras; a missing key reads as 0, so the position shows
     * as "0.00000, 0.00000".
     */
    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String MARKER_TITLE_KEY = "marker_title";
    public static final String MARKER_SNIPPET_KEY = "marker_snippet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);

        Intent intent = getIntent();
        float latitude = intent.getFloatExtra(LATITUDE_KEY, 0f);
        float longitude = intent.getFloatExtra(LONGITUDE_KEY, 0f);

        ((CustomNavigationBar) findViewById(R.id.navigation)).setTitle(intent.getStringExtra(MARKER_TITLE_KEY));
        ((TextView) findViewById(R.id.map_snippet)).setText(intent.getStringExtra(MARKER_SNIPPET_KEY));
        ((TextView) findViewById(R.id.map_position)).setText(String.format(Locale.US, "%.5f, %.5f", latitude, longitude));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the back transition applies to the finish that super starts.
        overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
    }
}
