package com.selmedor.okhttplibrary.util;

import com.selmedor.okhttplibrary.builder.DownloadFileBuilder;
import com.selmedor.okhttplibrary.builder.PostBuilder;
import com.selmedor.okhttplibrary.builder.PostFileBuilder;
import com.selmedor.okhttplibrary.builder.PostMultipartBuilder;
import com.selmedor.okhttplibrary.builder.PostParamsBuilder;
import com.selmedor.okhttplibrary.builder.PostStringBuilder;
import com.selmedor.okhttplibrary.callback.BaseCallback;
import com.selmedor.okhttplibrary.callback.DownloadFileCallback;
import com.selmedor.okhttplibrary.callback.PostFileCallback;
import com.selmedor.okhttplibrary.callback.PostMultipleCallback;
import com.selmedor.okhttplibrary.callback.PostParamsCallback;
import com.selmedor.okhttplibrary.callback.PostStringCallback;
import com.selmedor.okhttplibrary.exception.HttpException;
import com.selmedor.okhttplibrary.interceptor.LogInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Description    : A tool to make http connect easily
 */
public class HttpUtil {

    /**
     * Filled lazily by getInstance; volatile, so the double check never sees it half built.
     */
    public static volatile HttpUtil httpUtil;//单例 Http 帮助类

    /**
     * Changes made here after buildOkHttpClient do not reach okHttpClient until it is built again.
     */
    public OkHttpClient.Builder builder;//OkHttpClient 的配置构建器，用于添加拦截器、设置超时时间、cookies 管理等

    /**
     * Null until buildOkHttpClient runs; every request method fails before that.
     */
    public OkHttpClient okHttpClient;

    public Map<String, String> commonHeaders;//保存通用的请求头

    public LogInterceptor logInterceptor;//日志相关拦截器

    //用来保存每个请求对应的call，方便在请求过程中取消请求
    public List<Call> callList;

    /**
     * 保留一些参数供外部修改调用
     */
    public HttpUtil() {
        commonHeaders = new HashMap<>();
        callList = new ArrayList<>();
        builder = new OkHttpClient.Builder();
        // All three timeouts default to 15000 ms (15 s); the setters below replace them one at a
        // time.
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
    }

    /**
     * 创建或得到HttpUtil单例对象
     */
    public static HttpUtil getInstance() {
        if (httpUtil == null) {
            synchronized (HttpUtil.class) {//类锁
                if (httpUtil == null) {
                    httpUtil = new HttpUtil();
                }
            }
        }
        return httpUtil;
    }

    /**
     * 自动管理cookies
     */
    public HttpUtil autoManagerCookies() {

        builder.cookieJar(new CookieJar() {

            //在内存中保存 cookies
            public HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Cookies are keyed only by the value url.host() gives; a new cookie replaces the
                // stored one of the same name, domain and path, and the others are kept.
                List<Cookie> stored = new ArrayList<>(loadForRequest(url));
                for (Cookie cookie : cookies) {
                    stored.removeIf(old -> old.name().equals(cookie.name())
                            && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path()));
                }
                stored.addAll(cookies);
                cookieStore.put(url.host(), stored);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = cookieStore.get(url.host());
                // Returns an empty list rather than null when nothing is stored for this key.
                return cookies == null ? new ArrayList<>() : cookies;
            }
        });
        return this;
    }

    /**
     * 构建okhttpclient 对象，发起请求前需先调用
     */
    public void buildOkHttpClient(){
        // Each build adds one more interceptor to the builder, so building twice logs every
        // request twice; only the newest one is kept in logInterceptor.
        logInterceptor = new LogInterceptor();
        builder.interceptors().add(logInterceptor);

        okHttpClient = builder.build();//生成 OkHttpClient
    }


    /**
     * 启动http请求方法，内部优化接口（所有请求必须以此方法结束）
     */
    private void startRequest(Request.Builder requestBuilder, BaseCallback callback) {

        // The callback goes with its own request, so the shared interceptor reports each request's
        // progress to that request's callback.
        requestBuilder.tag(BaseCallback.class, callback);//为日志拦截器设置进度回调

        // Common headers are added after the per-request headers; for the same name both values
        // are sent.
        Iterator iterator = commonHeaders.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> elem = (Map.Entry<String, String>) iterator.next();
            requestBuilder.addHeader(elem.getKey(), elem.getValue());
        }

        Call call = okHttpClient.newCall(requestBuilder.build());

        // Calls that are no longer queued or running are dropped, so the list keeps only those
        // that can still be cancelled.
        List<Call> liveCalls = new ArrayList<>(okHttpClient.dispatcher().queuedCalls());
        liveCalls.addAll(okHttpClient.dispatcher().runningCalls());
        callList.retainAll(liveCalls);
        callList.add(call);

        LogUtil.i("Request start at:" + System.currentTimeMillis());

        // Runs asynchronously; the callback receives both the result and the progress.
        call.enqueue(callback);//异步执行请求
    }

    /**
     * 取消tag 对应的Call请求
     */
    public void cancelRequest(Object tag) throws HttpException {
        // A null tag would match every untagged call, so it is rejected.
        if (null == tag) throw new HttpException("The tag to cancel request is null");

        for (Call call : callList) {
            // Every listed call with an equal tag is cancelled; one that has finished stays listed
            // until the next request starts.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public OkHttpClient.Builder getBuilder() {
        return builder;
    }



    public void setCommonHeaders(Map<String, String> commonHeaders) {
        // The map is kept by reference, so later changes to it affect every following request.
        this.commonHeaders = commonHeaders;
    }

    public HttpUtil setConnectTimeout(long timeout) {
        // Only takes effect for clients built after this call.
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpUtil setReadTimeout(long timeout) {
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpUtil setWriteTimeout(long timeout) {
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * 是否打印日志
     * @param canPrintLog 为 true 时打印日志
     */
    public void setCanPrintLog(boolean canPrintLog) {
        LogUtil.setCanPrintLog(canPrintLog);
    }

    //####################具体 http请求方法############################################################

    /**
     * @param url  地址
     * @param tag  标示，用于取消请求
     * @param callback  （通用类型接口）
     */
    public void postRequest(String url, Map<String, String> params, Object tag, BaseCallback<String> callback){

        // A builder error is logged when logging is enabled and handed to the callback's onFailed,
        // with no call.
        try {
            PostBuilder builder = new PostBuilder();
            startRequest(builder.url(url).headers(params).tag(tag).build(), callback);
        } catch (HttpException e) {
            LogUtil.e(e.getMessage());
            callback.handler.post(() -> callback.onFailed(null, e.getMessage()));
        }
    }

    /**
     * 表单参数类型
     * @param url  地址
     * @param tag  标示，用于取消请求
     * @param callback  （通用类型接口）
     */
    public void postParamsRequest(String url, Map<String, String> params, Map<String, String> form, Object tag, PostParamsCallback callback) {

        try {
            PostParamsBuilder builder = new PostParamsBuilder()
                    .url(url)
                    .headers(params);

                startRequest(builder.body(form).tag(tag).build(), callback);

        } catch (HttpException e) {
            LogUtil.e(e.getMessage());
            callback.handler.post(() -> callback.onFailed(null, e.getMessage()));
        }
    }

    /**
     * raw 文本类型
     * @param url  地址
     * @param tag  标示，用于取消请求
     * @param callback  （通用类型接口）
     */
    public void postStringRequest(String url, Map<String, String> params, String text, Object tag, PostStringCallback callback) {
        try {

            PostStringBuilder builder = new PostStringBuilder()
                    .url(url)
                    .headers(params);

                startRequest(builder.body(text).tag(tag).build(), callback);

        } catch (HttpException e) {
            LogUtil.e(e.getMessage());
            callback.handler.post(() -> callback.onFailed(null, e.getMessage()));
        }
    }

    /**
     * 包含表单参数和文件的混合类型
     * @param url  地址
     * @param tag  标示，用于取消请求
     * @param params  表单参数
     * @param formFiles  要上传的文件
     * @param callback  （通用类型接口）
     */
    public void postMultipartRequest(String url, Map<String, String> headers, Map<String, String> params, Map<String, File> formFiles, Object tag, PostMultipleCallback callback) {

        try {
            PostMultipartBuilder builder = new PostMultipartBuilder()
                    .url(url)
                    .headers(headers);

                startRequest(builder.body(params, formFiles).tag(tag).build(), callback);

        } catch (HttpException e) {
            LogUtil.e(e.getMessage());
            callback.handler.post(() -> callback.onFailed(null, e.getMessage()));
        }
    }

    /**
     * 包含表单参数和文件的混合类型
     * @param url  地址
     * @param tag  标示，用于取消请求
     * @param params  表单参数
     * @param formFiles  要上传的文件
     * @param callback  （通用类型接口）
     */
    public void postMultipartRequest(String url, Map<String, String> headers, Map<String, String> params, String name, List<File> formFiles, Object tag, PostMultipleCallback callback) {

        try {
            PostMultipartBuilder builder = new PostMultipartBuilder()
                    .url(url)
                    .headers(headers);

                startRequest(builder.body(params, name, formFiles).tag(tag).build(), callback);

        } catch (HttpException e) {
            LogUtil.e(e.getMessage());
            callback.handler.post(() -> callback.onFailed(null, e.getMessage()));
        }
    }

    /**
     * 包含表单参数和文件的混合类型
     * @param url  地址
     * @param tag  标示，用于取消请求
     * @param callback  （通用类型接口）
     */
    public void postMultipartRequest(String url, Map<String, String> headers, Map<String, String> params, List<PostMultipartBuilder.FileObject> formFiles, Object tag, PostMultipleCallback callback) {

        try {
            PostMultipartBuilder builder = new PostMultipartBuilder()
                    .url(url)
                    .headers(headers);

                startRequest(builder.body(params, formFiles).tag(tag).build(), callback);

        } catch (HttpException e) {
            LogUtil.e(e.getMessage());
            callback.handler.post(() -> callback.onFailed(null, e.getMessage()));
        }
    }

    /**
     * 上传单个文件
     * @param url  地址
     * @param tag  标示，用于取消请求
     * @param callback  （通用类型接口）
     */
    public void postFileRequest(String url, Map<String, String> headers, String mediaTypeName, File file, Object tag, PostFileCallback callback) {

        try {
            PostFileBuilder builder = new PostFileBuilder(mediaTypeName)
                    .url(url)
                    .headers(headers);

            // The callback goes to the body as well, so it gets upload progress here and download
            // progress from the interceptor.
            startRequest(builder.body(file, callback).tag(tag).build(), callback);

        } catch (HttpException e) {
            LogUtil.e(e.getMessage());
            callback.handler.post(() -> callback.onFailed(null, e.getMessage()));
        }
    }

    /**
     * 下载文件
     * @param url  地址
     * @param tag  标示，用于取消请求
     * @param callback  （通用类型接口）
     */
    public void downloadFileRequest(String url, Map<String, String> headers, Object tag, DownloadFileCallback callback) {

        try {
            DownloadFileBuilder builder = new DownloadFileBuilder()
                    .url(url)
                    .headers(headers);

            startRequest(builder.tag(tag).build(), callback);

        } catch (HttpException e) {
            LogUtil.e(e.getMessage());
            callback.handler.post(() -> callback.onFailed(null, e.getMessage()));
        }
    }
}
