/*
 * Handles the raw body of a content request in two parsing stages. The body becomes a
 * BaseResponse<String>, whose result string picks a branch; on "success" its message is parsed
 * again into a ContentResponse, whose rtnCode picks the ResponseCallback method to run. The
 * SessionManager gets the envelope, the function list and all loading, dialog and error feedback,
 * while the ResponseCallback gets the outcome.
 */
package dynamic.http.callback;

import android.text.TextUtils;
import android.util.Log;

import app.http.ErrorMessages;
import app.http.ResultListener;

import com.alibaba.fastjson.JSON;
import com.selmedor.dynamic.base.BaseResponse;
import com.selmedor.dynamic.base.ContentResponse;
import com.selmedor.dynamic.base.ResultCode;

public class AltContentCallback extends ResultListener {
    public final SessionManager client;
    public final ResponseCallback callback;
    /**
     * Used only in diagnostic text next to the client's app id; it never changes which branch
     * runs.
     */
    public final String entry;

    public AltContentCallback(SessionManager client, ResponseCallback callback, String entry) {
        this.client = client;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public void onSuccess(String body) {
        // clear the stored app id once the configured one has answered
        if (!TextUtils.isEmpty(SessionManager.config.appId)) {
            if (SessionManager.config.appId.equals(client.appId)) {
                client.appId = "";
                client.resetState();
            }
        }
        try {
            Log.e("TAG", "result ———— >" + body);
            // Parsing as BaseResponse<String> keeps the message a raw JSON string for the second
            // parse below; a body that is invalid or parses to null ends in the catch block.
            BaseResponse<String> response = JSON.parseObject(body, new AltContentCallbackTypeRef(this).getType());
            String result = response.getResult();
            Log.e("TAG", "result = " + result);
            // Loading is dismissed here and again in the catch block, so it closes on both paths;
            // with an empty result nothing further runs and the ResponseCallback is never called.
            client.dismissLoading();
            if (!TextUtils.isEmpty(result)) {
                // map the server result code to a handling branch
                int type = -1;
                switch (result) {
                    case "success":
                        type = 0;
                        break;
                    case "timeout":
                        type = 1;
                        break;
                    case "exception":
                        type = 2;
                        break;
                    case "EF000005":
                        type = 3;
                        break;
                    case "EF000003":
                        type = 4;
                        break;
                    default:
                        break;
                }
                // Example: "EF000003" gives type 4, so the client is cleared before the
                // auth-failed message; an unlisted result such as "fail" leaves type at -1 and
                // reaches the default branch, which adds APP_ID and entry.
                switch (type) {
                    case 0:
                        client.handleResponse(response);
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            // The target type comes from the ResponseCallback's own TypeReference,
                            // so the caller chooses the concrete class it gets back.
                            ContentResponse contentResponse = JSON.parseObject(response.getMessage(), callback.getType());
                            if (contentResponse != null) {
                                String rtnCode = contentResponse.getRtnCode();
                                String rtnMsg = contentResponse.getRtnMsg();
                                if (rtnCode.equals(ResultCode.SUCCESS.getCode())) {
                                    // Stored on the client before onSuccess, so the callback can
                                    // already rely on them.
                                    client.setFunctions(contentResponse.getFunctions());
                                    callback.onSuccess(contentResponse);
                                } else if (ResultCode.NODATA.getCode().equals(rtnCode)) {
                                    client.handleNoData();
                                    callback.onError(rtnMsg);
                                } else {
                                    // Remaining codes pass the whole response along with the code
                                    // and message.
                                    callback.onFailureWithData(rtnCode, rtnMsg, contentResponse);
                                }
                            } else {
                                client.showDialog(ErrorMessages.serverErrorMessage + "\n" + "APP_ID = " + client.appId + "\n" + "entry = " + entry, null);
                            }
                        } else {
                            // An empty message is reported only through a dialog; on this path and
                            // on the null-parse path above, the ResponseCallback is not called.
                            client.showDialog(ErrorMessages.serverErrorMessage, "system exception" + "\n" + "APP_ID = " + client.appId + "\n" + "entry = " + entry);
                        }
                        break;
                    case 1:
                        client.showError(ErrorMessages.authFailedMessage + "\n" + "APP_ID = " +  client.appId + "\n" + "entry = " +  entry);
                        break;
                    case 2:
                        client.showError(ErrorMessages.authFailedMessage + "\n" + "APP_ID = " + client.appId + "\n" + "entry = " + entry);
                        break;
                    case 3:
                        client.showError(ErrorMessages.authFailedMessage);
                        break;
                    case 4:
                        client.clear();
                        client.showError(ErrorMessages.authFailedMessage);
                        break;
                    default:
                        client.showError(ErrorMessages.authFailedMessage + "\n" + "APP_ID = " + client.appId + "\n" + "entry = " + entry);
                        break;
                }
            }
        } catch (Exception e) {
            client.dismissLoading();
            e.printStackTrace();
            client.showError(ErrorMessages.serverErrorMessage + e.toString() + "\n" + "APP_ID = " +  client.appId + "\n" + "entry = " +  entry);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // The client shows the code and message joined with no separator, then the callback
        // receives them unchanged.
        client.showError(code + message + "\n" + "APP_ID = " + client.appId + "\n" + "entry = " +  entry);
        callback.onFailure(code, message);
    }
}
