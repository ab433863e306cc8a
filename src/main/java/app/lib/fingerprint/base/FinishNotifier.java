package app.lib.fingerprint.base;

/**
 * 完成时通知
 */

public class FinishNotifier implements Runnable {
    public final boolean cancelled;
    public final boolean succeeded;
    public final BaseFingerprint task;

    /**
     * 构造通知
     */
    public FinishNotifier(BaseFingerprint task, boolean cancelled, boolean succeeded) {
        this.task = task;
        this.cancelled = cancelled;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        // Here cancelled means locked out before any mismatch. onStartFailedByDeviceLocked then replaces onFailed,
        // and succeeded is not delivered.
        if (this.cancelled) {
            this.task.listener.onStartFailedByDeviceLocked();
        } else {
            this.task.listener.onFailed(this.succeeded);
        }
    }
}
