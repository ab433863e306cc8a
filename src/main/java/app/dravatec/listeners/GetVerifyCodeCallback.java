package app.dravatec.listeners;

import app.common.LoginErrorHandler;
import app.common.PrefStore;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.dravatec.InputVerifyCodeActivity;
import com.welmenix.insurance.bean.AccountInfo;
import com.selmedor.dynamic.base.ContentResponse;
import com.lanritro.boc.insurance.R;
import dynamic.http.callback.ResponseCallback;

/**
 * Handles the response to a verification code request; on success it starts the resend countdown.
 */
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
        InputVerifyCodeActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public void onError(String lang) {
        super.onError(lang);
        InputVerifyCodeActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public void onSuccess(ContentResponse<AccountInfo> result) {
        super.onSuccess(result);
        if ("000000".equals(result.getRtnCode())) {
            // The phone field from the response is stored as the session token and also persisted
            // under "phone".
            InputVerifyCodeActivity.setSessionToken(activity, result.getContent().getPhone());
            PrefStore.put("phone", InputVerifyCodeActivity.getSessionToken(activity));
            // The timer may be null; the resend view is disabled either way until the countdown
            // ends.
            if (InputVerifyCodeActivity.getResendTimer(activity) != null)
                InputVerifyCodeActivity.getResendTimer(activity).start();
            InputVerifyCodeActivity.getResendView(activity).setEnabled(false);
        }
        // The loading dialog is dismissed whether or not the return code was "000000".
        InputVerifyCodeActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // A cancelled request is sent again with the same email.
        InputVerifyCodeActivity.requestVerifyCode(activity, email);
    }

    @Override
    public void onFailure(String code, String lang) {
        super.onFailure(code, lang);
        InputVerifyCodeActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public void onFailureWithData(String code, String lang, ContentResponse<AccountInfo> result) {
        super.onFailureWithData(code, lang, result);
        // Codes "200013", "200014" and "210019" get specific messages; "210019" shows the server
        // text as given.
        switch (code) {
            case "200013": {
                LoginErrorHandler.getInstance().showMessage(activity, activity.getResources().getString(R.string.touch_id_get_code_fail_2));
                break;
            }
            case "200014": {
                LoginErrorHandler.getInstance().showMessage(activity, activity.getResources().getString(R.string.touch_id_get_code_fail_1));
                break;
            }
            case "210019": {
                LoginErrorHandler.getInstance().showMessage(activity, lang);
                break;
            }
            // "000003" shows the same generic message as default.
            case "000003": {
                LoginErrorHandler.getInstance().showMessage(activity, activity.getResources().getString(R.string.touch_id_get_code_fail));
                break;
            }
            default: {
                LoginErrorHandler.getInstance().showMessage(activity, activity.getResources().getString(R.string.touch_id_get_code_fail));
            }
        }
        // Null is checked only here; the other handlers assume the loading dialog exists.
        if (InputVerifyCodeActivity.getLoadingDialog(activity) != null)
            InputVerifyCodeActivity.getLoadingDialog(activity).dismiss();
    }
}
