/*
 * Watches the verify-code field and calls the activity's resendVerifyCode as soon as the text
 * length reaches CODE_LENGTH.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;

/**
 * Sends the verify code off as soon as all its digits are typed.
 */
public class CodeInputWatcher implements TextWatcher {
    public static final int CODE_LENGTH = 6;

    public final InputVerifyCodeActivity activity;

    public CodeInputWatcher(InputVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This checks for exactly 6, so it fires each time the length lands on 6 (for example
        // after deleting a digit and typing it again), but not when a seventh character is typed.
        if (s.length() == CODE_LENGTH) {
            activity.resendVerifyCode();
        }
    }
}
