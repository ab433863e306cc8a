/*
 * Runnable that onNotMatch posts to report a mismatch. For example, with maxAttempts 3, the first
 * mismatch reports 3 - 1 = 2.
 */
package app.lib.fingerprint.base;

/**
 * 指纹不匹配通知
 */

public class NotMatchNotifier implements Runnable {
    public final int remaining;
    public final BaseFingerprint task;

    /**
     * 构造通知
     */
    public NotMatchNotifier(BaseFingerprint task, int remaining) {
        this.task = task;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        this.task.listener.onNotMatch(this.remaining);
    }
}
