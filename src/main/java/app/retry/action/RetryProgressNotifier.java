package app.retry.action;

/**
 * 重试进度
 */

public class RetryProgressNotifier implements Runnable {
    public final int remaining;
    public final RetryTask task;

    /**
     * 构造通知
     */
    public RetryProgressNotifier(RetryTask task, int remaining) {
        this.task = task;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        // remaining is fixed when this is posted, while the listener is read when it runs.
        this.task.listener.onRetry(this.remaining);
    }
}
