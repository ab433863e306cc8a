/*
 * Logs any exception reported through the hybrid callback as a full stack trace under the host
 * page's log tag.
 */
package app.webview;

import android.util.Log;

import app.common.Logger;

import com.welmenix.insurance.action.intercept.HybridCallBack;

public class HybridErrorCallback extends HybridCallBack {
    public final PageModel host;

    public HybridErrorCallback(PageModel host) {
        this.host = host;
    }

    @Override
    public void errorMsg(Exception e) {
        Logger.logError(host.logTag, Log.getStackTraceString(e));
    }
}
