/*
 * Stand-in for the Samsung Pass fingerprint strategy (not the vendor's code): its SDK cannot be had, so it reports no
 * hardware and RetryManager passes on to the next strategy.
 */
package app.lib.retry.strategy;

import android.content.Context;

import app.retry.action.RetryTask;

public class HandlerRetryTask extends RetryTask {

    public HandlerRetryTask(Context context, ErrorListener listener) {
        super(context, listener);
    }

    @Override
    public void attempt() {
    }

    @Override
    public void onCancel() {
    }
}
