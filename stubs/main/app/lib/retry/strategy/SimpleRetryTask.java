/*
 * Stand-in for the MeiZu fingerprint strategy (not the vendor's code): its SDK cannot be had, so it reports no
 * hardware and RetryManager finds no fingerprint strategy.
 */
package app.lib.retry.strategy;

import android.content.Context;

import app.retry.action.RetryTask;

public class SimpleRetryTask extends RetryTask {

    public SimpleRetryTask(Context context, ErrorListener listener) {
        super(context, listener);
    }

    @Override
    public void attempt() {
    }

    @Override
    public void onCancel() {
    }
}
