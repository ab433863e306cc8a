/*
 * Runnable that BaseFingerprint.onFailed posts to the main thread to deliver a final failure to
 * the task's result listener.
 */
package app.lib.fingerprint.base;

/**
 * 识别失败时通知
 */

public class FinishNotifier implements Runnable {
    public final boolean startFailedByDeviceLocked;
    public final boolean isDeviceLocked;
    public final BaseFingerprint task;

    /**
     * 构造通知
     */
    public FinishNotifier(BaseFingerprint task, boolean startFailedByDeviceLocked, boolean isDeviceLocked) {
        this.task = task;
        this.startFailedByDeviceLocked = startFailedByDeviceLocked;
        this.isDeviceLocked = isDeviceLocked;
    }

    /**
     * Both flags were fixed in onFailed when this was built. Only the listener is read at run
     * time, from task.listener.
     */
    @Override
    public void run() {
        // Locked out before any mismatch: onStartFailedByDeviceLocked then replaces onFailed.
        if (this.startFailedByDeviceLocked) {
            this.task.listener.onStartFailedByDeviceLocked();
        } else {
            this.task.listener.onFailed(this.isDeviceLocked);
        }
    }
}
