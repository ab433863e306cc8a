package app.common;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * Thin wrapper around fastjson parsing.
 */
public class JsonUtil {

    /**
     * 将Json字符串转换为JavaBean
     *
     * @param jsonString jsonString
     * @param clazz      class the json be parsed to
     * @param <T>        泛型
     * @return json对应的bean对象
     */
    public static <T> T parseObject(String jsonString, Class<T> clazz) {
        try {
            // Any parse failure is logged and turned into null, so callers must check the result
            // for null.
            return JSON.parseObject(jsonString, clazz);
        } catch (Exception e) {
            Logger.logError("JSONParseUtil", Log.getStackTraceString(e));
            return null;
        }
    }
}
