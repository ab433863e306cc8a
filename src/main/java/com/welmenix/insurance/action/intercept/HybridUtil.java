/*
 * Routes app requests to methods of a caller-supplied object by reflection, and builds javascript:
 * calls to evaluate in a WebView. handleAppRequest reads the actionName query parameter and
 * collects the object's declared methods. It then posts to the main-looper handler, which stores
 * the object and methods in the shared fields before initData runs. initData passes a JSON string
 * to a one-argument method of that name; the string comes either from the param= part or from the
 * key=value pairs after the first '&'. With no parameters, performAction calls a no-argument
 * method instead. handleJsRequest builds the script text and posts evaluateJavascript to the main
 * thread; the handler is created only in getInstance, so that call must come before any request.
 */
package com.welmenix.insurance.action.intercept;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.common.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridUtil {

    public static final String TAG = "HybridUtil";
    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static HybridUtil hybridUtil;
    /**
     * Main-looper handler through which request dispatch and script evaluation run; it is created
     * together with the singleton.
     */
    public static Handler handler;

    /**
     * Declared methods of the current action. They are written on the main thread just before
     * initData runs and read by initData, dispatch and performAction.
     */
    public Method[] methods;

    /**
     * Object the matched methods are invoked on; it is set together with methods.
     */
    public Object action;

    /**
     * Checks for null again inside the lock, so two threads racing on first use create only one
     * instance and one handler.
     */
    public static HybridUtil getInstance() {
        if (hybridUtil == null) {
            synchronized (HybridUtil.class) {
                if (hybridUtil == null) {
                    hybridUtil = new HybridUtil();
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return hybridUtil;
    }

    /** 统一初始化方法 */
    private void initData(HybridCallBack callBack, String url) throws IllegalAccessException, InvocationTargetException, JSONException {
        String actionName, params;
        Uri uri = Uri.parse(url);
        actionName = uri.getQueryParameter("actionName");
        // getParam works on the whole URL text, not just the query, so any "param=" in it counts.
        params = uri.toString();
        params = getParam(params);
        if (!TextUtils.isEmpty(params) && checkJson(params)) {
            callBack.getOldParams(params);
            callBack.getNewParams(params);
            // The first declared method with this name and exactly one parameter wins. If that
            // parameter is not a String, invoke throws and handleAppRequest's catch reports it.
            for (Method m : methods) {
                if (m.getName().equals(actionName) && m.getParameterTypes().length == 1) {
                    m.invoke(action, params);
                    return;
                }
            }
            // Reached only when no one-parameter method has this name.
            callBack.errorMsg(new NullPointerException("The method name was not found"));
        } else {
            // Without an '&' the URL is treated as carrying no parameters, so a no-argument method
            // is called.
            if (url.contains("&")) {
                int lastIndex = url.length();
                int s = url.indexOf("&") + 1;
                // s points just past the first '&'. s equal to the length means the '&' is the
                // last character and nothing follows it.
                if (lastIndex == s || lastIndex < s) { // 代表此url后面并没有参数
                    callBack.getOldParams("");
                    callBack.getNewParams("");
                    performAction(callBack, url);
                } else {
                    // Everything after the first '&' is taken as pairs, so actionName is left out
                    // only when it comes before that '&'. In "?a=1&actionName=f" the pairs are
                    // just "actionName=f".
                    params = url.substring(s, lastIndex);
                    String[] splits = params.split("&");
                    // split drops trailing empty strings, so a tail made only of separators, as in
                    // "x?actionName=f&&&", yields no pairs.
                    if (splits.length == 0) {
                        callBack.getOldParams("");
                        callBack.getNewParams("");
                        performAction(callBack, url);
                    } else {
                        // Old params are the raw pair text; new params are the JSON built from it.
                        callBack.getOldParams(params);
                        JSONObject param = new JSONObject();
                        for (String key : splits) {
                            // Limit 2 keeps any later '=' in the value: "a=b=c" gives key a with
                            // value "b=c". An empty segment, as in "a=1&&b=2", or a pair like "=x"
                            // stops here with an error.
                            String[] pair = key.split("=", 2);
                            if (TextUtils.isEmpty(pair[0])) {
                                callBack.errorMsg(new NullPointerException("The json key can't be empty"));
                                return;
                            }
                            if (pair.length == 1) {
                                // A key without '=' maps to an empty string.
                                param.put(pair[0],"");
                            } else {
                                // Only the value is percent-decoded. A repeated key overwrites the
                                // earlier one, so the last value wins.
                                param.put(pair[0], Uri.decode(pair[1]));
                            }
                        }
                        callBack.getNewParams(param.toString());
                        dispatch(param.toString(), callBack, url);
                    }
                }
            } else {
                callBack.getOldParams("");
                callBack.getNewParams("");
                performAction(callBack, url);
            }
        }
    }

    /**
     * True only for text that parses as a JSON object; arrays and plain values fail.
     */
    private boolean checkJson(String content) {
        try {
            new JSONObject(content);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Same lookup as the JSON path in initData, used for the JSON rebuilt from query pairs; the
     * action name is read again from the URL.
     */
    private void dispatch(String params, HybridCallBack callBack, String url) throws IllegalAccessException, InvocationTargetException {
        String actionName = Uri.parse(url).getQueryParameter("actionName");
        for (Method m : methods) {
            if (m.getName().equals(actionName) && m.getParameterTypes().length == 1) {
                m.invoke(action, params);
                return;
            }
        }
        callBack.errorMsg(new NullPointerException("The method name was not found"));
    }

    /**
     * Joins every piece after the first "param=" back together with the marker it was split on, so
     * the value is the rest of the URL after that marker; it is then URL-decoded.
     * "x?actionName=f&param=%7B%7D" gives "{}". Without the marker the result is empty, which
     * sends initData to the query-pair path.
     */
    private String getParam(String str) {
        StringBuilder sb = new StringBuilder();
        String[] result = str.split("param=");
        if (result.length > 1) {
            for (int i = 1; i < result.length; i++) {
                if (i == (result.length - 1)) {
                    sb.append(result[i]);
                } else {
                    sb.append(result[i]);
                    sb.append("param=");
                }
            }
        }
        try {
            // URLDecoder also turns '+' into a space. On malformed escapes the undecoded text is
            // returned after logging.
            return URLDecoder.decode(sb.toString(), "UTF-8");
        } catch (Exception e) {
            Logger.logError(TAG, Log.getStackTraceString(e));
        }
        return sb.toString();
    }

    /**
     * The checks run on the calling thread and report through callBack at once. The method lookup
     * and invocation are posted to the main thread, so callBack hears of those results later.
     */
    public void handleAppRequest(final String url, final Object action, final HybridCallBack callBack) {
        if (action == null || callBack == null) {
            throw new NullPointerException("All params Can't be empty");
        }
        callBack.getUrl(url);
        Uri uri = Uri.parse(url);
        String actionName = uri.getQueryParameter("actionName");
        callBack.getActionName(actionName);
        if (TextUtils.isEmpty(actionName)) {
            callBack.errorMsg(new NullPointerException("The method name cannot be empty"));
            return;
        }
        // getDeclaredMethods covers only methods declared by the action's own class, private ones
        // included, and no inherited ones.
        final Method[] methods = action.getClass().getDeclaredMethods();
        if (methods.length == 0) {
            callBack.errorMsg(new NullPointerException("action error"));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // this request's action and methods: another request may have come in since
                HybridUtil.this.action = action;
                HybridUtil.this.methods = methods;
                try {
                    initData(callBack, url);
                } catch (Exception e) {
                    // Reflection failures land here. An exception thrown inside the target method
                    // arrives wrapped in InvocationTargetException.
                    callBack.errorMsg(e);
                }
            }
        });
    }

    /**
     * Calls the named method with no arguments, matching on the name alone. An overload that needs
     * arguments makes invoke throw; that is reported, and the loop then tries the next method with
     * that name. If none returns normally, the not-found error follows. With methods still null,
     * nothing is called and no error is reported.
     */
    private void performAction(HybridCallBack callBack, String url) {
        String actionName = Uri.parse(url).getQueryParameter("actionName");
        if (methods != null) {
            for (Method m : methods) {
                if (m.getName().equals(actionName)) {
                    try {
                        m.invoke(action);
                        return;
                    } catch (Exception e) {
                        callBack.errorMsg(e);
                    }
                }
            }
            callBack.errorMsg(new NullPointerException("The method name was not found"));
        }
    }

    /**
     * Chooses the script form from type: null calls actionName(), and a String holding
     * "javascript:" is run as given. Any other String is placed inside the parentheses as written.
     * A Map becomes one JSON object argument and an ArrayList becomes comma-separated arguments;
     * other types are reported as errors.
     */
    public void handleJsRequest(WebView view, String actionName, Object type, HybridCallBack callBack){
        if (view == null || TextUtils.isEmpty(actionName) || callBack == null) {
            throw new NullPointerException("The webview or actionName or callBack is empty");
        }
        if (type == null) {
            this.handleJsRequestWithParams(view,actionName,"", callBack);
        }else {
            if (type instanceof String){
                String param = (String) type;
                if (param.contains("javascript:")){
                    // Rejects a script with no parentheses, as in "javascript:f", or one
                    // containing ":(", as in "javascript:(1)".
                    if (!param.contains("(") || !param.contains(")") || param.contains(":(")){
                        callBack.errorMsg(new NullPointerException("The url is not correct"));
                    }else {
                        // Runs directly on the calling thread rather than through the handler, so
                        // this branch must be reached on the UI thread.
                        loadJS(view,param,null);
                    }
                } else{
                    this.handleJsRequestWithParams(view,actionName, param, callBack);
                }
            } else if (type instanceof Map<?,?>){
                this.handleJsRequestWithParams(view, actionName, (Map<String, Object>) type, callBack);
            } else if (type instanceof ArrayList<?>){
                this.handleJsRequestWithParams(view, actionName, (ArrayList<String>) type, callBack);
            } else {
                callBack.errorMsg(new NullPointerException("The type parameter must be a String or a map or list,Please check it"));
            }
        }
    }

    /**
     * The text is spliced in raw, so it must already be valid argument source: ("show", "'a',1")
     * gives "javascript:show('a',1)".
     */
    private void handleJsRequestWithParams(WebView view, String actionName, String params, HybridCallBack callBack){
        if (view == null || TextUtils.isEmpty(actionName) || callBack == null){
            throw new NullPointerException("The webview or actionName or callback is empty");
        }
        String result;
        if (TextUtils.isEmpty(params)){
            result = "javascript:" + actionName + "()";
        }else {
            result = "javascript:"+actionName+"("+params+")";
        }
        callJsRequest(view,result);
    }

    /**
     * Unlike the other overloads, this one reports a missing view or name through callBack instead
     * of throwing. A map {a=1} becomes "javascript:f({"a":1})", and an empty or null map gives
     * "javascript:f()".
     */
    private void handleJsRequestWithParams(WebView view, String actionName, Map<String, Object> params, HybridCallBack callBack){
        if (view == null || TextUtils.isEmpty(actionName)){
            callBack.errorMsg(new NullPointerException("The webview or actionName is empty"));
            return;
        }
        String result;
        if (params != null && params.size() != 0){
            JSONObject jsonObject = new JSONObject(params);
            result = "javascript:"+actionName+"("+jsonObject.toString()+")";
        }else {
            result = "javascript:" + actionName + "()";
        }
        callJsRequest(view,result);
    }
    /**
     * Elements are joined with commas and not quoted, so ["1", "'x'"] gives "javascript:f(1,'x')";
     * each element must be valid script on its own.
     */
    private void handleJsRequestWithParams(WebView view, @NonNull String actionName, ArrayList<String> params, HybridCallBack callBack){
        if (view == null || TextUtils.isEmpty(actionName) || callBack == null){
            throw new NullPointerException("The webview or actionName or callback is empty");
        }
        String result;
        if (params == null || params.size() == 0){
            result = "javascript:" + actionName + "()";
        }else {
            if (params.size() == 1){
                result = "javascript:" + actionName + "(" + params.get(0) + ")";
            }else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < params.size();i++){
                    if (i != params.size() - 1){
                        sb.append(params.get(i));
                        sb.append(",");
                    }else {
                        sb.append(params.get(i));
                    }
                }
                result = "javascript:"+actionName+"("+sb+")";
            }
        }
        callJsRequest(view,result);
    }

    /**
     * Posts to the main looper because WebView methods must be called on the UI thread.
     */
    private void callJsRequest(WebView view, String url){
        final WebView finalView = view;
        final String finalUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadJS(finalView,finalUrl,null);
            }
        });
    }

    /**
     * Same as above, except that the ValueCallback receives the value the script evaluates to.
     */
    private void callJsRequest(WebView view, String url, ValueCallback callback){
        final WebView finalView = view;
        final String finalUrl = url;
        final ValueCallback finalCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadJS(finalView,finalUrl, finalCallback);
            }
        });
    }

    /**
     * With a null callback the script's result is discarded.
     */
    private void loadJS(WebView view, String url, ValueCallback callback){
        Logger.logInfo(TAG, ">> Load jsString -> " + url);
        view.evaluateJavascript(url, callback);
    }
}
