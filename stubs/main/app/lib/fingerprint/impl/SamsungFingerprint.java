/*
 * Stand-in for the Samsung Pass fingerprint strategy (not the vendor's code): its SDK cannot be had, so it reports no
 * hardware and FingerprintIdentify passes on to the next strategy.
 */
package app.lib.fingerprint.impl;

import android.content.Context;

import app.lib.fingerprint.base.BaseFingerprint;

public class SamsungFingerprint extends BaseFingerprint {

    public SamsungFingerprint(Context context, ErrorListener listener) {
        super(context, listener);
    }

    @Override
    public void attempt() {
    }

    @Override
    public void onCancel() {
    }
}
