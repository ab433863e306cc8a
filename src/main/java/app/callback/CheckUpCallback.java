/*
 * Handles the reply to an update-check request made for StartActivity. Warnings, errors and
 * failures lead on through activity.requestStartPage(), and a cancel calls
 * activity.requestConfig() instead. A successful reply always marks the activity loaded and stops
 * its timer and jump task. With rtnCode "000000" it then picks by isUpdate: "0" goes to the start
 * page, "1" shows a CheckUpdateDialog with no cancel button whose confirm runs CheckUpUrlCallback,
 * and "2" shows one whose confirm runs CheckUpOpenCallback and whose cancel runs
 * CheckUpRetryCallback.
 */
package app.callback;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.StartActivity;
import com.welmenix.insurance.bean.CheckUpInfo;
import com.selmedor.dynamic.base.ContentResponse;
import dynamic.http.callback.ResponseCallback;

import app.webview.CheckUpdateDialog;

public class CheckUpCallback extends ResponseCallback<ContentResponse<CheckUpInfo>> {

    public final StartActivity activity;

    public CheckUpCallback(StartActivity activity, TypeReference<ContentResponse<CheckUpInfo>> typeRef) {
        super(typeRef);
        this.activity = activity;
    }

    @Override
    public void onWarning(String message) {
        super.onWarning(message);
        activity.requestStartPage();
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        activity.requestStartPage();
    }

    @Override
    public void onSuccess(ContentResponse<CheckUpInfo> result) {
        super.onSuccess(result);
        // This is set before the rtnCode check, so the activity counts as loaded even when the
        // code is not "000000".
        activity.loaded = true;
        // Each handle is cancelled and then set to null, so a later reply skips it and does not
        // cancel it twice.
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        if (activity.jumpTask != null){
            activity.jumpTask.cancel();
            activity.jumpTask = null;
        }
        // Only rtnCode "000000" is acted on here; ContentCallback hands any other code to
        // onFailureWithData, which leads on to the start page.
        if ("000000".equals(result.getRtnCode())) {
            final String vcheckupgrade = result.getContent().getIsUpdate();
            // An isUpdate value other than "1" or "2" (none included) leads on as "0".
            switch (String.valueOf(vcheckupgrade)) {
                case "0": {

                    activity.requestStartPage();

                    break;
                }
                // Mode "1" hides the cancel button, leaving only the confirm action.
                // CheckUpUrlCallback handles that action and gets this callback and the full
                // result.
                case "1": {
                    new CheckUpdateDialog(activity)
                            .setupDialog(0, 0, 0, 0, false)
                            .setContent(result.getContent())
                            .hideCancelButton()
                            .setConfirmListener(new CheckUpUrlCallback(this, result))
                            .show();
                    break;
                }
                // Mode "2" keeps both buttons. CheckUpRetryCallback gets only this callback, not
                // the result.
                case "2": {
                    new CheckUpdateDialog(activity)
                            .setupDialog(0, 0, 0, 0, false)
                            .setContent(result.getContent())
                            .setConfirmListener(new CheckUpOpenCallback(this, result))
                            .setCancelListener(new CheckUpRetryCallback(this))
                            .show();
                    break;
                }
                default: {
                    activity.requestStartPage();
                    break;
                }
            }
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.requestConfig();
    }

    @Override
    public void onFailure(String code, String lang) {
        super.onFailure(code, lang);
        activity.requestStartPage();
    }

    @Override
    public void onFailureWithData(String code, String lang, ContentResponse<CheckUpInfo> result) {
        super.onFailureWithData(code, lang, result);
        activity.requestStartPage();
    }
}
