package app.lib.fingerprint;

import android.content.Context;

import app.lib.fingerprint.base.BaseFingerprint;
import app.lib.fingerprint.impl.AndroidFingerprint;
import app.lib.fingerprint.impl.SamsungFingerprint;
import app.lib.fingerprint.impl.MeiZuFingerprint;

/**
 * 指纹识别管理器
 */

public class FingerprintIdentify {
    public Context context;
    /**
     * Read only by selectStrategy, so changing it afterwards has no effect until selectStrategy
     * runs again.
     */
    public boolean immediate = false;
    /**
     * Stays null until selectStrategy finds a strategy that is both available and valid.
     */
    public BaseFingerprint activeTask;
    /**
     * The last strategy found available, even when it is not valid. The hardware and registration
     * checks fall back on it.
     */
    public BaseFingerprint fallbackTask;
    public BaseFingerprint.ErrorListener errorListener;

    /**
     * 构造指纹识别管理器
     *
     * @param context 上下文环境
     */
    public FingerprintIdentify(Context context) {
        // Only stores the context. No strategy exists until selectStrategy runs.
        this.context = context;
    }

    /**
     * 选择指纹识别策略
     */
    public void selectStrategy() {
        // Strategies are tried in the order Android, Samsung, MeiZu. Each available one
        // overwrites fallbackTask. The first that is also valid becomes activeTask and ends the
        // search. If none is valid, activeTask keeps its earlier value. errorListener and
        // immediate are read only here, so set them first.
        BaseFingerprint androidFingerprint = new AndroidFingerprint(this.context, this.errorListener,
                this.immediate);
        if (androidFingerprint.isAvailable()) {
            this.fallbackTask = androidFingerprint;
            if (androidFingerprint.isValid()) {
                this.activeTask = androidFingerprint;
                return;
            }
        }

        BaseFingerprint samsungFingerprint = new SamsungFingerprint(this.context, this.errorListener);
        if (samsungFingerprint.isAvailable()) {
            this.fallbackTask = samsungFingerprint;
            if (samsungFingerprint.isValid()) {
                this.activeTask = samsungFingerprint;
                return;
            }
        }

        BaseFingerprint meiZuFingerprint = new MeiZuFingerprint(this.context, this.errorListener);
        if (meiZuFingerprint.isAvailable()) {
            this.fallbackTask = meiZuFingerprint;
            if (meiZuFingerprint.isValid()) {
                this.activeTask = meiZuFingerprint;
            }
        }
    }

    public boolean isFingerprintEnable() {
        // False before any successful selectStrategy, because activeTask is still null.
        return this.activeTask != null && this.activeTask.isSucceeded();
    }

    /**
     * 描述指纹硬件是否可用
     *
     * @return 当前任务已就绪或备选任务选择成功时返回true
     */
    public boolean isHardwareEnable() {
        // True with no ready task as long as the last tried strategy was available.
        return isFingerprintEnable() ||
                (this.fallbackTask != null && this.fallbackTask.isAvailable());
    }

    /**
     * 设置是否有效
     *
     * @return 当前任务已就绪或备选任务设置有效时返回true
     */
    public boolean isRegisteredFingerprint() {
        // An available and valid strategy always becomes activeTask, so the fallback part matters
        // only when selection found none ready.
        return this.isFingerprintEnable() ||
                (this.fallbackTask != null && this.fallbackTask.isValid());
    }

    /**
     * 恢复当前任务的指纹识别
     */
    public void resume() {
        // resume and start do nothing unless the active task is both available and valid. Call
        // selectStrategy first.
        if (!isFingerprintEnable()) {
            return;
        }
        this.activeTask.resume();
    }

    /**
     * 设置错误监听器
     *
     * @param listener 错误监听器
     */
    public void setErrorListener(BaseFingerprint.ErrorListener listener) {
        // Reaches tasks only when selectStrategy constructs them. Tasks that already exist keep
        // the old listener.
        this.errorListener = listener;
    }

    /**
     * 开始指纹识别
     *
     * @param retries        重试次数
     * @param resultListener 识别结果监听器
     */
    public void start(int retries, BaseFingerprint.ResultListener resultListener) {
        if (!isFingerprintEnable()) {
            return;
        }
        // retries replaces the task's maxAttempts. For example, 5 allows four mismatches to be
        // reported before the fifth fails.
        this.activeTask.start(retries, resultListener);
    }

    /**
     * 取消当前启动的指纹识别
     */
    public void cancel() {
        // Only checks for null, so a task that was selected but is not ready can still be
        // cancelled.
        if (this.activeTask != null) {
            this.activeTask.cancel();
        }
    }

    /**
     * Only the Android strategy receives this flag.
     */
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
}
