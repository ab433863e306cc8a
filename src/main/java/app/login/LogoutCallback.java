/*
 * Handles the reply to a logout request of type 0, 1 or 2. On return code "000000" it stores the
 * logged-out state, tells the quick-insure screen and schedules PostLogoutRunnable to hide the
 * spinner 2.5 seconds later. Type 1 also reloads the login page and shows the bottom bar.
 * Warnings, errors and failures hide the spinner at once, and a cancel sends the same logout
 * again.
 */
package app.login;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;

import app.common.PrefStore;
import app.home.QuickInsureFragment;
import app.url.AppUrls;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.ContentResponse;

import dynamic.http.callback.ResponseCallback;

public class LogoutCallback extends ResponseCallback<ContentResponse<String>> {
    public final WebFragment fragment;
    /**
     * Comes from LogoutConfirmClickListener, which maps any value other than 1 or 2 to 0.
     */
    public final int loginType;

    public LogoutCallback(WebFragment webFragment, TypeReference typeReference, int type) {
        super(typeReference);
        this.fragment = webFragment;
        this.loginType = type;
    }

    @Override
    public void onWarning(String s) {
        super.onWarning(s);

        fragment.hideLoading();

        // Only types 0 and 1 bring the title and logo back; type 2 leaves them as they are.
        if (loginType == 1 || loginType == 0) {
            fragment.titleText.setVisibility(View.VISIBLE);
            fragment.logoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String s) {
        super.onError(s);

        fragment.hideLoading();

        if (loginType == 1 || loginType == 0) {
            fragment.titleText.setVisibility(View.VISIBLE);
            fragment.logoImage.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSuccess(ContentResponse<String> result) {
        super.onSuccess(result);

        if ("000000".equals(result.getRtnCode())) {
            // The spinner stays up for 2500 ms while the stored state below changes at once.
            new Handler().postDelayed(new PostLogoutRunnable(this), 2500);

            // The "token" entry becomes "exit", which is what a later logout would read back and
            // send as authorization.
            PrefStore.put("loginState", "0");
            PrefStore.put("token", "exit");
            new QuickInsureFragment().appLoginOut();

            // The login URL takes the stored language and the stored fingerprint setting, so the
            // page can offer fingerprint login only when it is enabled.
            if (loginType == 1) {
                boolean isEnabled = PrefStore.get("fingerprintState", Boolean.class);
                fragment.webView.loadUrl(AppUrls.buildLoginUrl(PrefStore.get("localLanguage", String.class), isEnabled, null));
                fragment.mainActivity.showBottom();
            }
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // A cancelled request is resent with the same type, so the spinner from the confirm step
        // stays up.
        fragment.logout(loginType);
    }

    @Override
    public void onFailure(String s, String s1) {
        super.onFailure(s, s1);

        fragment.hideLoading();

        if (loginType == 1 || loginType == 0) {
            fragment.titleText.setVisibility(View.VISIBLE);
            fragment.logoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailureWithData(String s, String s1, ContentResponse<String> data) {
        super.onFailureWithData(s, s1, data);

        fragment.hideLoading();

        if (loginType == 1 || loginType == 0) {
            fragment.titleText.setVisibility(View.VISIBLE);
            fragment.logoImage.setVisibility(View.VISIBLE);
        }
    }
}
