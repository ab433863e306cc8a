/*
 * Runnable that BaseFingerprint.onSucceed posts so the listener's onSucceed runs on the main
 * thread.
 */
package app.lib.fingerprint.base;

/**
 * 中止时通知
 */

public class SucceedNotifier implements Runnable {
    public final BaseFingerprint task;

    /**
     * 构造通知
     */
    public SucceedNotifier(BaseFingerprint task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.listener.onSucceed();
    }
}
