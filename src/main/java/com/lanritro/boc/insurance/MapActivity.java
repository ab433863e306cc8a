package com.lanritro.boc.insurance;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanritro.boc.insurance.custom.CustomNavigationBar;

import java.util.Locale;

/**
 * Shows one place: its title, address and position. The map itself is handed to the device's maps
 * app, with the place as its marker.
 */
public class MapActivity extends Activity {

    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String MARKER_TITLE_KEY = "marker_title";
    public static final String MARKER_SNIPPET_KEY = "marker_snippet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);

        Intent intent = getIntent();
        final float latitude = intent.getFloatExtra(LATITUDE_KEY, 0f);
        final float longitude = intent.getFloatExtra(LONGITUDE_KEY, 0f);
        final String title = intent.getStringExtra(MARKER_TITLE_KEY);

        ((CustomNavigationBar) findViewById(R.id.navigation)).setTitle(title);
        ((TextView) findViewById(R.id.map_snippet)).setText(intent.getStringExtra(MARKER_SNIPPET_KEY));
        ((TextView) findViewById(R.id.map_position)).setText(String.format(Locale.US, "%.5f, %.5f", latitude, longitude));
        findViewById(R.id.map_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String position = latitude + "," + longitude;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(title) + ")")));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
    }
}
