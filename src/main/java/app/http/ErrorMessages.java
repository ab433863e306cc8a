/*
 * Holds the fixed user-facing texts that the callbacks pass as the error title to
 * ResultListener.onFailure.
 */
package app.http;

public class ErrorMessages {

    public static String networkErrorMessage = "网络错误,请检查网络";
    public static String noDataMessage = "暂无数据";
    public static String serverErrorMessage = "服务器异常,请稍后重试";
    public static String authFailedMessage = "安全认证失败,请稍后重试";

}
