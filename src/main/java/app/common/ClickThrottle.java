/*
 * Reports whether a call comes within 500 ms of the previous call, and records each call's time in
 * shared static state.
 */
package app.common;

public class ClickThrottle {
    public static final int DEBOUNCE_INTERVAL_MS = 500;
    public static long lastClickTime = 0;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fastClick = (now-lastClickTime) <= DEBOUNCE_INTERVAL_MS;
        lastClickTime = now;
        return fastClick;
    }
}
