/*
 * Stand-in for the MeiZu fingerprint strategy (not the vendor's code): its SDK cannot be had, so it reports no
 * hardware and FingerprintIdentify finds no fingerprint strategy.
 */
package app.lib.fingerprint.impl;

import android.content.Context;

import app.lib.fingerprint.base.BaseFingerprint;

public class MeiZuFingerprint extends BaseFingerprint {

    public MeiZuFingerprint(Context context, ErrorListener listener) {
        super(context, listener);
    }

    @Override
    public void attempt() {
    }

    @Override
    public void onCancel() {
    }
}
