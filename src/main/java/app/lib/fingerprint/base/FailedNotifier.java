package app.lib.fingerprint.base;

/**
 * 完成时通知
 */

public class FailedNotifier implements Runnable {
    public final boolean cancelled;
    public final boolean succeeded;
    public final BaseFingerprint task;

    /**
     * 构造通知
     */
    public FailedNotifier(BaseFingerprint task, boolean cancelled, boolean succeeded) {
        this.task = task;
        this.cancelled = cancelled;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        // Here cancelled means success on the first attempt. onCancelled then replaces onFinish,
        // and succeeded is not delivered.
        if (this.cancelled) {
            this.task.listener.onCancelled();
        } else {
            this.task.listener.onFinish(this.succeeded);
        }
    }
}
