package app.retry.action;

/**
 * 完成时通知
 */

public class FinishNotifier implements Runnable {
    public final boolean cancelled;
    public final boolean succeeded;
    public final RetryTask task;

    /**
     * 构造通知
     */
    public FinishNotifier(RetryTask task, boolean cancelled, boolean succeeded) {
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
