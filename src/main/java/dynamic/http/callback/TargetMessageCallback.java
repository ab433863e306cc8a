package dynamic.http.callback;

import android.text.TextUtils;
import android.util.Log;

import app.http.ErrorMessages;
import app.http.ResultListener;

import com.alibaba.fastjson.JSON;
import com.selmedor.dynamic.base.BaseResponse;
import com.selmedor.dynamic.base.TMessage;

/**
 * Handles the reply to the target URL request: on success it records the entry and opens the
 * target, otherwise it shows an error.
 */
public class TargetMessageCallback extends ResultListener {
    public final DynamicClient client;
    public final ResponseCallback callback;

    public TargetMessageCallback(DynamicClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) {
        Log.e("TAG", "请求目标URL——Success " + "\n" + body);
        try {
            // A body that does not parse, or parses to null, throws and lands in the catch below,
            // which shows a server error.
            BaseResponse<?> response = JSON.parseObject(body, (new TargetCallbackTypeRef(this)).getType());
            String result = response.getResult();
            Log.e("TAG", "result = " + result);
            // An empty or missing result code falls through silently with no error shown.
            if (!TextUtils.isEmpty(result)) {
                // map the server result code to a handling branch
                int type = -1;
                // Unknown codes keep type -1 and reach the default branch, which shows the auth
                // failure text.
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
                        // Runs before the message is checked, so it also happens when the message
                        // is empty.
                        DynamicClient.handleResponse(client, response);
                        if (!TextUtils.isEmpty((CharSequence) response.getMessage())) {
                            // The message is itself a JSON string holding the target and self
                            // entry.
                            TMessage message = JSON.parseObject((String) response.getMessage(), TMessage.class);
                            String target = message.getTarget();
                            String self = message.getSelf();
                            Log.e("TAG", "entery =" + self + "\n target= " + target);
                            // Both values are needed: self becomes the entry before the target is
                            // opened with the caller's callback.
                            if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(self)) {
                                DynamicClient.setEntry(client, self);
                                DynamicClient.openTarget(client, target, callback);
                            } else {
                                DynamicClient.showError(client, "dynamic failure，request target URL failure");
                            }
                        } else {
                            DynamicClient.showError(client, ErrorMessages.serverErrorMessage + "service exception\n" + "APP_ID = " +  DynamicClient.getAppId(client) + "\n" + "entry = " +  DynamicClient.getEntry(client));
                        }
                        break;
                    case 1:
                        DynamicClient.showError(client, ErrorMessages.authFailedMessage + "\n" + "APP_ID = " +  DynamicClient.getAppId(client) + "\n" + "entry = " +  DynamicClient.getEntry(client));
                        break;
                    case 2:
                        DynamicClient.showError(client, ErrorMessages.authFailedMessage + "\n" + "APP_ID = " + DynamicClient.getAppId(client) + "\n" + "entry = " + DynamicClient.getEntry(client));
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
                        DynamicClient.showError( client, ErrorMessages.authFailedMessage + "\n" + "APP_ID = " +  DynamicClient.getAppId(client) + "\n" + "entry = " +  DynamicClient.getEntry(client));
                }
            }
        } catch (Exception e) {
            DynamicClient.showError( client, ErrorMessages.serverErrorMessage + e.toString() + "\n" + "APP_ID = " +  DynamicClient.getAppId(client) + "\n" + "entry = " +  DynamicClient.getEntry(client));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        DynamicClient.showError(client, code + message + "\n" + "APP_ID = " +  DynamicClient.getAppId(client) + "\n" + "entry = " +  DynamicClient.getEntry(client));
    }
}
