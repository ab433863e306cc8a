/*
 * Opens the portal's personal settings page in WebViewActivity with the title bar shown and an
 * empty title name. Its fixed URL carries no language, unlike HomeFragment's home URL.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.welmenix.insurance.activity.WebViewActivity;

public class PersonalSettingsClickListener implements View.OnClickListener {
    public final MyZoneFragment fragment;

    public PersonalSettingsClickListener(MyZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() supplies the context here, where the other listeners use hostActivity.
        fragment.startActivity(new Intent(fragment.getActivity(), WebViewActivity.class)
                .putExtra("webViewUrl", "https://portal.example/index.html?url=html/personal_center/personal_set.html")
                .putExtra("showTitle", true)
                .putExtra("titleName", ""));
    }
}
