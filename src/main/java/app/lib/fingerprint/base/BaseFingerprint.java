package app.lib.fingerprint.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 指纹识别策略抽象类
 * <p>
 * 定义了指纹识别的公用操作,包括:
 * 1. 开始/恢复识别
 * 2. 在主线程发布识别结果监听通知
 * 3. 失败/取消识别
 */

public abstract class BaseFingerprint {
  public Context context;
  public Handler handler;

  public ResultListener listener;
  public ErrorListener errorListener;

  /**
   * Runs from 0 up to maxAttempts. Once it reaches maxAttempts, resume returns early.
   */
  public int attempts = 0;
  /**
   * Default of 3 until start replaces it with the caller's retries.
   */
  public int maxAttempts = 3;
  public boolean available = false;
  public boolean valid = false;
  /**
   * Set by start and never cleared in this class. This lets resume restart a cancelled task that
   * still has attempts left.
   */
  public boolean started = false;
  /**
   * Set by cancel and cleared by start and resume. While it is set, onNotMatch, onSucceed and
   * onFailed do nothing.
   */
  public boolean cancelled = false;

  /**
   * 构造指纹识别策略
   *
   * @param context  上下文环境
   * @param listener 错误监听器
   */
  public BaseFingerprint(Context context, ErrorListener listener) {
    this.context = context;
    this.errorListener = listener;
    // The handler uses the main looper, so every listener notification sent through post runs on
    // the UI thread, whichever thread calls onNotMatch or onFailed.
    this.handler = new Handler(Looper.getMainLooper());
  }

  public static ResultListener getListener(BaseFingerprint task) {
    return task.listener;
  }

  /**
   * 设置选择后是否有效
   *
   * @param b true 表示可用
   */
  public void setAvailable(boolean b) {
    this.available = b;
  }

  /**
   * 设置启动设置后是否有效
   *
   * @param b true 表示可用
   */
  public void setValid(boolean b) {
    this.valid = b;
  }

  /**
   * 描述当前策略是否选择成功及设置可用
   *
   * @return 选择和设置结果均为true时返回true
   */
  public boolean isSucceeded() {
    return isAvailable() && isValid();
  }

  /**
   * 检查当前策略选择是否可用
   *
   * @return true 可用
   */
  public boolean isAvailable() {
    return this.available;
  }

  /**
   * 检查当前策略设置是否可用
   *
   * @return true 可用
   */
  public boolean isValid() {
    return this.valid;
  }

  /**
   * 检查是否允许重试
   *
   * @return true 表示允许
   */
  public boolean isRetryAllowed() {
    // A subclass returns false when its sensor keeps listening on its own after a mismatch, so
    // attempt is not called a second time.
    return true;
  }

  /**
   * 指纹不匹配
   */
  public void onNotMatch() {
    if (this.cancelled) {
      return;
    }
    // attempts counts onNotMatch calls since start. With maxAttempts 3, the first two calls report 2
    // and then 1 remaining and attempt again. The third call fails with false.
    this.attempts = this.attempts + 1;
    if (this.attempts < this.maxAttempts) {
      if (null != this.listener) {
        int remaining = this.maxAttempts - this.attempts;
        final NotMatchNotifier notifier = new NotMatchNotifier(this, remaining);
        post(notifier);
      }
      // If a subclass returns false, progress is still reported but nothing runs. The task stays
      // open until onFailed, onSucceed or cancel is called.
      if (isRetryAllowed()) {
        attempt();
      }
    } else {
      // Out of attempts: this fails without a lockout flag and cancels the task.
      onFailed(false);
    }
  }

  /**
   * 指纹匹配成功
   */
  public void onSucceed() {
    if (this.cancelled) {
      return;
    }

    // Exhausting the count makes later resume calls return early. A match reports onSucceed, not
    // onFailed.
    this.attempts = this.maxAttempts;
    if (null != this.listener) {
      final SucceedNotifier notifier = new SucceedNotifier(this);
      post(notifier);
    }
    // cancel stops the sensor. The success notice is already queued and still runs.
    cancel();
  }

  /**
   * 恢复已启动的指纹识别
   */
  public void resume() {
    // Only a started task with a listener and attempts left can resume. It clears cancelled and
    // runs attempt without counting a retry.
    if ((!this.started) || (null == this.listener) || (this.attempts >= this.maxAttempts)) {
      return;
    }
    this.cancelled = false;
    attempt();
  }

  /**
   * 开始指纹识别
   *
   * @param retries  重试次数
   * @param listener 识别结果监听器
   */
  public void start(int retries, ResultListener listener) {
    // retries replaces maxAttempts and the counters reset, so start can be called again. With 0 or
    // 1, the first onNotMatch call fails with false.
    this.maxAttempts = retries;
    this.listener = listener;
    this.started = true;
    this.cancelled = false;
    this.attempts = 0;
    // attempt runs on the calling thread. Only listener notifications go through the main-thread
    // handler.
    attempt();
  }

  /**
   * 取消当前启动的指纹识别
   */
  public void cancel() {
    this.cancelled = true;
    // The flag is set before onCancel, so any callback that onCancel triggers is ignored.
    onCancel();
  }

  /**
   * 指纹识别失败
   *
   * @param isDeviceLocked whether the sensor is locked out
   */
  public void onFailed(boolean isDeviceLocked) {
    // A cancelled task ignores later onFailed calls, so at most one result is posted.
    if (this.cancelled) {
      return;
    }
    // A lockout before any finger that does not match, while attempts is still 0, is reported as
    // onStartFailedByDeviceLocked instead of onFailed(true).
    boolean startFailedByDeviceLocked = isDeviceLocked && (this.attempts == 0);
    // Exhausting the count makes resume return early after a failure.
    this.attempts = maxAttempts;
    if (null != this.listener) {
      final FinishNotifier notifier = new FinishNotifier(this, startFailedByDeviceLocked, isDeviceLocked);
      post(notifier);
    }
    // The notification already posted still runs after cancel.
    cancel();
  }

  /**
   * 通知错误
   *
   * @param throwable 错误
   */
  public void notifyError(Throwable throwable) {
    // Errors go to the listener on the calling thread, not through the main-thread handler.
    if ((null != this.errorListener) && (null != throwable)) {
      this.errorListener.onError(throwable);
    }
  }

  /**
   * 在UI线程上执行异步任务
   *
   * @param runnable 异步任务
   */
  public void post(Runnable runnable) {
    // Always queued, even when called on the main thread, so the listener runs after the current
    // call returns.
    this.handler.post(runnable);
  }

  /**
   * 取消指纹识别抽象方法
   */
  public abstract void onCancel();

  /**
   * 执行任务的操作
   */
  public abstract void attempt();

  /**
   * 识别结果监听器
   */
  public interface ResultListener {
    /**
     * 识别失败时回调
     *
     * @param isDeviceLocked true 表示传感器已锁定
     */
    void onFailed(boolean isDeviceLocked);

    /**
     * 指纹不匹配时回调
     *
     * @param availableTimes 剩余重试次数
     */
    void onNotMatch(int availableTimes);

    /**
     * 指纹匹配成功时回调
     */
    void onSucceed();

    /**
     * 未匹配前传感器已锁定时回调
     */
    void onStartFailedByDeviceLocked();
  }

  /**
   * 错误监听
   */
  public interface ErrorListener {
    /**
     * 发生错误时回调
     *
     * @param throwable 错误信息
     */
    void onError(Throwable throwable);
  }
}
