package dynamic.http.callback;

import android.text.TextUtils;
import android.util.Log;

import app.http.ErrorMessages;
import app.http.ResultListener;

import com.alibaba.fastjson.JSON;
import com.selmedor.dynamic.base.BaseResponse;
import com.selmedor.dynamic.base.ContentResponse;
import com.selmedor.dynamic.base.ResultCode;

/**
 * Handles a content request: unwraps the envelope, parses the inner message with the caller's
 * type, and routes by rtnCode to the ResponseCallback.
 */
public class ContentCallback extends ResultListener {
    public final DynamicClient client;
    public final ResponseCallback callback;
    public final String entry;

    public ContentCallback(DynamicClient client, ResponseCallback callback, String entry) {
        this.client = client;
        this.callback = callback;
        this.entry = entry;
    }

    @Override
    public void onSuccess(String body) {
        // clear the stored app id once the configured one has answered
        if (!TextUtils.isEmpty(DynamicClient.config.appId)) {
            if (DynamicClient.config.appId.equals(DynamicClient.getAppId(client))) {
                DynamicClient.resetAppId(client, "");
                DynamicClient.resetState(client);
            }
        }
        try {
            Log.e("TAG", "result ———— >" + body);
            BaseResponse<?> response = JSON.parseObject(body, (new ContentCallbackTypeRef(this)).getType());
            String result = response.getResult();
            Log.e("TAG", "result = " + result);
            // Loading is hidden before branching; the catch hides it too, so every parsed or
            // failed body clears it.
            DynamicClient.hideLoading(client);
            // An empty result code returns with nothing shown and no callback invoked.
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
                switch (type) {
                    case 0:
                        DynamicClient.handleResponse(client, response);
                        if (!TextUtils.isEmpty((CharSequence) response.getMessage())) {
                            // The inner message is parsed with the callback's own type, which must
                            // deserialize to ContentResponse or the cast fails into the catch.
                            ContentResponse contentResponse = JSON.parseObject((String) response.getMessage(), callback.getType());
                            if (contentResponse != null) {
                                String rtnCode = contentResponse.getRtnCode();
                                String rtnMsg = contentResponse.getRtnMsg();
                                // A null rtnCode throws here and is reported as a server error.
                                if (rtnCode.equals(ResultCode.SUCCESS.getCode())) {
                                    client.setFunctions(contentResponse.getFunctions());
                                    Object object = contentResponse.getContent();
                                    // Functions are stored on the client before the caller sees
                                    // the content.
                                    callback.onSuccess(object);
                                } else if (ResultCode.NODATA.getCode().equals(rtnCode)) {
                                    // No-data is reported through onError after the client's own
                                    // no-data handling.
                                    DynamicClient.handleNoData(client);
                                    callback.onError(rtnMsg);
                                } else {
                                    // Any other rtnCode goes to onFailureWithData with whatever
                                    // content came back.
                                    callback.onFailureWithData(rtnCode, rtnMsg, contentResponse.getContent());
                                }
                            } else {
                                DynamicClient.showDialog(client, ErrorMessages.serverErrorMessage + "\n" + "APP_ID = " + DynamicClient.getAppId(client) + "\n" + "entry = " + entry, null);
                            }
                        } else {
                            DynamicClient.showDialog(client, ErrorMessages.serverErrorMessage, "system exception" + "\n" + "APP_ID = " + DynamicClient.getAppId(client) + "\n" + "entry = " + entry);
                        }
                        break;
                    case 1:
                        DynamicClient.showError(client, ErrorMessages.authFailedMessage + "\n" + "APP_ID = " +  DynamicClient.getAppId(client) + "\n" + "entry = " +  entry);
                        break;
                    case 2:
                        DynamicClient.showError(client, ErrorMessages.authFailedMessage + "\n" + "APP_ID = " + DynamicClient.getAppId(client) + "\n" + "entry = " + entry);
                        break;
                    case 3:
                        DynamicClient.showError(client, ErrorMessages.authFailedMessage);
                        break;
                    case 4:
                        // Logs out before showing the error.
                        DynamicClient.logout(client);
                        DynamicClient.showError(client, ErrorMessages.authFailedMessage);
                        break;
                    default:
                        DynamicClient.showError(client, ErrorMessages.authFailedMessage + "\n" + "APP_ID = " + DynamicClient.getAppId(client) + "\n" + "entry = " + entry);
                        break;
                }
            }
        } catch (Exception e) {
            DynamicClient.hideLoading(client);
            e.printStackTrace();
            DynamicClient.showError(client, ErrorMessages.serverErrorMessage + e.toString() + "\n" + "APP_ID = " +  DynamicClient.getAppId(client) + "\n" + "entry = " +  entry);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        DynamicClient.showError( client, code + message + "\n" + "APP_ID = " + DynamicClient.getAppId(client) + "\n" + "entry = " +  entry);
    }
}
