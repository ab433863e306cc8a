/*
 * Hosts a two-tab info screen with About Us and Useful Links content views. Tapping either tab
 * button shows its view, sets the other to GONE and swaps the selector and unselector backgrounds
 * to mark the active tab. About Us is shown first. The navigation bar's left menu button is
 * forwarded to an optional BOCInfoViewListener.
 */
package com.lanritro.boc.insurance.aboutus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;

public class BOCInfoView extends RelativeLayout {

    private Context mContext;

    /**
     * Optional; while it is null, menu taps are ignored.
     */
    private BOCInfoViewListener mBOCInfoViewListener;

    Button mAboutUsBtn;
    Button mUsefulLinksBtn;

    AboutUsView mAboutUsView;
    UsefulLinksView mUsefulLinksView;

    public BOCInfoView(Context context, AttributeSet attrs,

                       int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BOCInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public BOCInfoView(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.boc_info_layout, this);

        mAboutUsBtn = (Button) findViewById(R.id.about_us_button);
        mUsefulLinksBtn = (Button) findViewById(R.id.useful_links_button);

        // The click handlers are registered before mAboutUsView and mUsefulLinksView are looked
        // up. This works because the handlers read those fields only at click time, after init has
        // finished.
        mAboutUsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE rather than INVISIBLE, so the hidden panel takes no layout space while the
                // other one is shown.
                mAboutUsView.setVisibility(VISIBLE);
                mUsefulLinksView.setVisibility(GONE);

                mAboutUsBtn.setBackgroundResource(R.drawable.selector_button);
                mUsefulLinksBtn.setBackgroundResource(R.drawable.unselector_button);
            }
        });

        mUsefulLinksBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mAboutUsView.setVisibility(GONE);
                mUsefulLinksView.setVisibility(VISIBLE);

                mAboutUsBtn.setBackgroundResource(R.drawable.unselector_button);
                mUsefulLinksBtn.setBackgroundResource(R.drawable.selector_button);
            }
        });

        mAboutUsView = (AboutUsView) findViewById(R.id.about_us_view);
        mUsefulLinksView = (UsefulLinksView) findViewById(R.id.useful_links_view);

        // Initial state: About Us is visible and Useful Links is removed from layout.
        mAboutUsView.setVisibility(VISIBLE);
        mUsefulLinksView.setVisibility(GONE);

        CustomNavigationBar customNavigationBar = (CustomNavigationBar) findViewById(R.id.navigation_bar);
        // Passes this view to the callback, so a host with several instances can tell which one
        // sent the tap.
        customNavigationBar.setLeftButton(R.drawable.button_menu, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBOCInfoViewListener != null)
                mBOCInfoViewListener.menuButtonDidClick(BOCInfoView.this);
            }
        });

    }

    /**
     * Replaces any earlier listener; passing null turns off menu forwarding.
     */
    public void setBOCInfoViewListener(BOCInfoViewListener listener) {
        mBOCInfoViewListener = listener;
    }

    public interface BOCInfoViewListener {
        void menuButtonDidClick(BOCInfoView view);

    }
}
