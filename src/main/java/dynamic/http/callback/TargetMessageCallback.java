/*
 * Handles the response that names a target URL for a dynamic entry. The body is parsed as a
 * BaseResponse<String> and branched on its result exactly as the content callbacks do. On
 * "success" the message is parsed as a TMessage. Its self value becomes the client's entry, and
 * its target is then opened through the client with the same ResponseCallback, which continues the
 * flow. This class neither resets the app id nor dismisses loading. Error text reads the entry
 * from the client, not from its own field.
 */
package dynamic.http.callback;

import android.text.TextUtils;
import android.util.Log;

import app.http.ErrorMessages;
import app.http.ResultListener;

import com.alibaba.fastjson.JSON;
import com.selmedor.dynamic.base.BaseResponse;
import com.selmedor.dynamic.base.TMessage;

public class TargetMessageCallback extends ResultListener {
    public final SessionManager client;
    public final ResponseCallback callback;

    public TargetMessageCallback(SessionManager client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) {
        Log.e("TAG", "请求目标URL——Success " + "\n" + body);
        try {
            // An invalid body, or one that yields a null response, throws before branching and is
            // reported by the catch block.
            BaseResponse<String> response = JSON.parseObject(body, new TargetCallbackTypeRef(this).getType());
            String result = response.getResult();
            Log.e("TAG", "result = " + result);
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
                        client.handleResponse(response);
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            // A message that parses to null throws at getTarget and ends in the
                            // catch block.
                            TMessage message = JSON.parseObject(response.getMessage(), TMessage.class);
                            String target = message.getTarget();
                            String self = message.getSelf();
                            Log.e("TAG", "entery =" + self + "\n target= " + target);
                            // Both values must be present; with either one empty, nothing is
                            // opened and only a fixed error is shown.
                            if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(self)) {
                                // The entry is set before openTarget, so messages produced while
                                // the target loads already carry the new value.
                                client.entry = self;
                                client.openTarget(target, callback);
                            } else {
                                client.showError("dynamic failure，request target URL failure");
                            }
                        } else {
                            client.showError(ErrorMessages.serverErrorMessage + "service exception\n" + "APP_ID = " +  client.appId + "\n" + "entry = " +  client.entry);
                        }
                        break;
                    case 1:
                        client.showError(ErrorMessages.authFailedMessage + "\n" + "APP_ID = " +  client.appId + "\n" + "entry = " +  client.entry);
                        break;
                    case 2:
                        client.showError(ErrorMessages.authFailedMessage + "\n" + "APP_ID = " + client.appId + "\n" + "entry = " + client.entry);
                        break;
                    case 3:
                        client.showError(ErrorMessages.authFailedMessage);
                        break;
                    case 4:
                        // As in the content callbacks, only EF000003 clears the client before the
                        // auth-failed message.
                        client.clear();
                        client.showError(ErrorMessages.authFailedMessage);
                        break;
                    default:
                        client.showError(ErrorMessages.authFailedMessage + "\n" + "APP_ID = " +  client.appId + "\n" + "entry = " +  client.entry);
                }
            }
        } catch (Exception e) {
            client.showError(ErrorMessages.serverErrorMessage + e.toString() + "\n" + "APP_ID = " +  client.appId + "\n" + "entry = " +  client.entry);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // The failure is shown through the client only; the ResponseCallback is not told about it
        // here.
        client.showError(code + message + "\n" + "APP_ID = " +  client.appId + "\n" + "entry = " +  client.entry);
    }
}
