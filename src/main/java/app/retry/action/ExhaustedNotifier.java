package app.retry.action;

/**
 * 中止时通知
 */

public class ExhaustedNotifier implements Runnable {
    public final RetryTask task;

    /**
     * 构造通知
     */
    public ExhaustedNotifier(RetryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // task.listener is read when this runs on the main thread, not when it is posted.
        this.task.listener.onExhausted();
    }
}
