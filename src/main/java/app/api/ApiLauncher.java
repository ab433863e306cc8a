/*
 * Sends a request through the SessionManager singleton, tagged with the AppUrls.API_CODE_0411
 * constant, passing the parameter map, start callback and typed response listener through
 * unchanged.
 */
package app.api;

import com.selmedor.dynamic.request.base.Lanuch;

import dynamic.http.callback.ResponseCallback;
import dynamic.http.callback.SessionManager;
import app.http.core.listener.DownloadStartCallback;
import app.url.AppUrls;

import java.util.Map;

public class ApiLauncher {

    public static void sendRequest(Map<String, String> params, DownloadStartCallback callback,
                                   ResponseCallback<Lanuch> listener) {
        SessionManager.getInstance().send(AppUrls.API_CODE_0411, params, callback, false, listener);
    }
}
