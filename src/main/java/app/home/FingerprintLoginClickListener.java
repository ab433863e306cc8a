/*
 * On a tap, opens the login page in WebViewActivity when the stored login state is "0", passing
 * whether fingerprint login is on. The result returns to the fragment's onActivityResult under
 * request code 101.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.common.PrefStore;
import app.url.AppUrls;

import com.welmenix.insurance.activity.WebViewActivity;

public class FingerprintLoginClickListener implements View.OnClickListener {
    public final MyZoneFragment fragment;

    public FingerprintLoginClickListener(MyZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Calling equals on the literal "0" keeps a missing loginState from throwing. Any other
        // stored value, including null, makes the tap do nothing.
        if ("0".equals(PrefStore.get("loginState", String.class))) {
            Boolean hasFingerprint = PrefStore.get("fingerprintState", Boolean.class);
            fragment.startActivityForResult(new Intent(fragment.hostActivity, WebViewActivity.class)
                    .putExtra("webViewUrl", AppUrls.buildLoginUrl(null, hasFingerprint, null))
                    .putExtra("showTitle", true)
                    .putExtra("loginCallBack", 1), 101);
        }
    }
}
