/*
 * Static logging helpers that write to Android's Log only while the shared canPrintLog switch is
 * on, tagging each line with the calling class's simple name, method and line number.
 */
package com.selmedor.okhttplibrary.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * Description    : A helpful tool to print log
 */
public class LogUtil {

    /**
     * Shared by all callers and false by default, so nothing is logged until setCanPrintLog(true)
     * is called.
     */
    public static boolean canPrintLog = false;

    //是否打印日志，默认 false
    public static void setCanPrintLog(boolean isCanPrint) {
        canPrintLog = isCanPrint;
    }


    public static void i(String msg) {
        if (canPrintLog) {

            String tag = generateTag();

            // Null or empty text becomes a fixed placeholder; the other level methods do the same
            // with their own wording.
            if (TextUtils.isEmpty(msg)) msg = "null info message";

            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        if (canPrintLog) {

            String tag = generateTag();

            if (TextUtils.isEmpty(msg)) msg = "null debug message";

            Log.d(tag, msg);
        }
    }

    public static void v(String msg) {
        if (canPrintLog) {

            String tag = generateTag();

            if (TextUtils.isEmpty(msg)) msg = "null verbose message";

            Log.v(tag, msg);
        }
    }

    public static void w(String msg) {
        if (canPrintLog) {

            String tag = generateTag();

            if (TextUtils.isEmpty(msg)) msg = "null warn message";

            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        if (canPrintLog) {

            String tag = generateTag();

            if (TextUtils.isEmpty(msg)) msg = "null error message";

            Log.e(tag, msg);
        }
    }

    /**
     * 获取调用LogUtil工具的类
     *
     * @return 日志标签
     */
    public static String generateTag() {

        // Filled below from the stack frame at index 4, which is the caller only when generateTag
        // runs directly inside one of the level methods.
        String tag = "%s.%s(L:%d)";
        //下标 4 对应调用 LogUtil 的方法
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        tag = String.format(Locale.getDefault(), tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());

        tag = "OkHttpLibrary-->" + tag;
        return tag;
    }
}
