/*
 * Handles the member profile response for MyZoneFragment. Return code "000000" updates the profile
 * view, enables photo taps, then loads policy info or service options and hides the loading view
 * three seconds later. Each failure path disables photo taps and hides loading at once, and a
 * cancel fetches the profile again.
 */
package app.home;

import android.os.Handler;

import app.util.ToastHelper;
import app.common.PrefStore;
import dynamic.http.callback.ResponseCallback;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.bean.MemberInfo;
import com.selmedor.dynamic.base.ContentResponse;
import com.lanritro.boc.insurance.R;

public class MemberInfoCallback extends ResponseCallback<ContentResponse<MemberInfo>> {

    public final MyZoneFragment fragment;

    public MemberInfoCallback(MyZoneFragment fragment, TypeReference typeReference) {
        super(typeReference);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ContentResponse<MemberInfo> memberInfoBaseResponse) {
        super.onSuccess(memberInfoBaseResponse);
        // Other return codes change nothing in this method.
        if ("000000".equals(memberInfoBaseResponse.getRtnCode())) {
            // A null email leaves the stored value in place.
            if (memberInfoBaseResponse.getContent().getEmail() != null) {
                PrefStore.put("email", memberInfoBaseResponse.getContent().getEmail());
            }
            fragment.updateUserView(memberInfoBaseResponse.getContent());
            // photoImage and refreshEnabled are static on MyZoneFragment, so all instances share
            // them.
            MyZoneFragment.photoImage.setClickable(true);
            MyZoneFragment.refreshEnabled = false;
            // A registered fingerprint routes to sendPolicyInfoMessage instead of
            // loadServiceOptions.
            if (fragment.fingerprintIdentify.isRegisteredFingerprint()) {
                fragment.sendPolicyInfoMessage();
            } else {
                fragment.loadServiceOptions();
            }
            // new Handler() binds to the calling thread's looper, so ProfileRefreshTask hides
            // loading on that thread after 3000 ms.
            new Handler().postDelayed(new ProfileRefreshTask(this), 3000L);
        }
    }

    @Override
    public void onWarning(String code) {
        super.onWarning(code);
        MyZoneFragment.photoImage.setClickable(false);
        fragment.hideLoading();
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        MyZoneFragment.photoImage.setClickable(false);
        fragment.hideLoading();
    }

    @Override
    public void onFailure(String errorCode, String msg) {
        super.onFailure(errorCode, msg);
        MyZoneFragment.photoImage.setClickable(false);
        fragment.hideLoading();
    }

    @Override
    public void onFailureWithData(String errorCode, String msg, ContentResponse<MemberInfo> error) {
        super.onFailureWithData(errorCode, msg, error);
        MyZoneFragment.photoImage.setClickable(false);
        fragment.hideLoading();
        // Session expired: notify and reset the stored login
        if ("000104".equals(errorCode)) {
            ToastHelper.getInstance().show(fragment.hostActivity, fragment.getString(R.string.session_invalid));
            PrefStore.put("loginState", "0");
            PrefStore.put("token", "exit");
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Each cancel calls fetchUserInfo again, so the request repeats once per cancel.
        fragment.fetchUserInfo();
    }
}
