/*
 * Handles the reply to requesting a verify code for the given email on InputVerifyCodeActivity.
 * With rtnCode "000000" it keeps the returned phone as activity.sessionToken and in PrefStore
 * under "phone". It also starts the resend countdown and disables the resend view. Every
 * non-cancel path ends by dismissing the loading dialog, and a cancel sends the request again for
 * the same email.
 */
package app.fingerlogin.listeners;

import app.util.ToastHelper;
import app.common.PrefStore;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;
import com.welmenix.insurance.bean.AccountInfo;
import com.selmedor.dynamic.base.ContentResponse;
import com.lanritro.boc.insurance.R;
import dynamic.http.callback.ResponseCallback;

public class GetVerifyCodeCallback extends ResponseCallback<ContentResponse<AccountInfo>> {
    public final InputVerifyCodeActivity activity;
    public final String email;

    public GetVerifyCodeCallback(InputVerifyCodeActivity activity, TypeReference<ContentResponse<AccountInfo>> typeRef, String email) {
        super(typeRef);
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onWarning(String lang) {
        super.onWarning(lang);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(String lang) {
        super.onError(lang);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ContentResponse<AccountInfo> result) {
        super.onSuccess(result);
        if ("000000".equals(result.getRtnCode())) {
            // sessionToken takes the content's phone value as given. getContent() is read only
            // after the rtnCode check.
            activity.sessionToken = result.getContent().getPhone();
            PrefStore.put("phone", activity.sessionToken);
            if (activity.resendTimer != null)
                activity.resendTimer.start();
            // VerifyCodeCountdownTimer.onFinish turns the view back on once its countdown ends.
            activity.resendView.setEnabled(false);
        }
        // This is outside the if, so the dialog closes whatever the rtnCode.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.sendVerifyCodeEmail(email);
    }

    @Override
    public void onFailure(String code, String lang) {
        super.onFailure(code, lang);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailureWithData(String code, String lang, ContentResponse<AccountInfo> result) {
        super.onFailureWithData(code, lang, result);
        // Example: "200013" shows touch_id_get_code_fail_2 and "200014" shows
        // touch_id_get_code_fail_1. "210019" shows the message passed in as lang. "000003" and any
        // other code show touch_id_get_code_fail.
        switch (code) {
            case "200013": {
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_get_code_fail_2));
                break;
            }
            case "200014": {
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_get_code_fail_1));
                break;
            }
            case "210019": {
                ToastHelper.getInstance().show(activity, lang);
                break;
            }
            case "000003": {
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_get_code_fail));
                break;
            }
            default: {
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_get_code_fail));
            }
        }
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }
}
