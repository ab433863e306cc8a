/*
 * Checks the verify-code step of Touch ID registration against the configured server. open starts
 * InputVerifyCodeActivity for an e-mail, and the activity asks for a code when it starts. The
 * server writes each code to a file under target/standin/www5/outbox named after the e-mail, which
 * mailedCode reads back. Answers arrive from HTTP threads, so each step waits through until, which
 * keeps idling the main looper, rather than asserting at once. setUpDevice runs before each test
 * to prepare the sensor, the HTTP client and the stored e-mail.
 */
package com.welmenix.insurance.activity.fingerlogin;

import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.EMAIL;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.setUpDevice;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.text;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.common.DeviceUtil;
import app.common.FingerprintIdUtils;
import app.common.PrefStore;
import app.fingerlogin.listeners.PublicKeyCallback;
import app.fingerlogin.listeners.PublicKeyTypeRef;

import com.lanritro.boc.insurance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The verify-code screen against the stand-in, which "mails" each code to target/standin/www5/outbox/<email>. */
@RunWith(RobolectricTestRunner.class)
public class InputVerifyCodeActivityTest {

    @Before
    public void setUp() {
        setUpDevice();
    }

    /**
     * The e-mail travels in the intent_int_3 extra. setup() runs the lifecycle, so the code
     * request has been sent when this returns.
     */
    static InputVerifyCodeActivity open(String email) {
        return Robolectric.buildActivity(InputVerifyCodeActivity.class, new Intent().putExtra("intent_int_3", email)).setup().get();
    }

    /**
     * This throws if nothing has been written for that address yet, so callers first wait for the
     * request's answer.
     */
    static String mailedCode(String email) throws Exception {
        return new String(Files.readAllBytes(new File("target/standin/www5/outbox/" + email).toPath()), StandardCharsets.UTF_8);
    }

    static void untilToast(int id) throws InterruptedException {
        until(() -> text(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMailedCodeTurnsTouchIdOnAndReturnsToTheSwitch() throws Exception {
        InputVerifyCodeActivity activity = open(EMAIL);
        // The resend link turns disabled once the code request is answered and its countdown
        // starts.
        until(() -> !activity.resendView.isEnabled());
        assertEquals("85261234567", PrefStore.get("phone", String.class));
        // One second in, the label reads 59, so the countdown starts from 60. Another 60 seconds
        // bring the link back enabled with its send-again text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(String.format(text(R.string.touch_id_send_verify_code_time), "59"), activity.resendView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.resendView.isEnabled());
        assertEquals(text(R.string.touch_id_send_again), activity.resendView.getText().toString());

        // The earlier code is deleted so the file read after the resend holds the code that the
        // resend produced.
        new File("target/standin/www5/outbox/" + EMAIL).delete();
        activity.resendView.performClick();
        until(() -> !activity.resendView.isEnabled());
        // Typing the code is enough to submit it, with no button pressed. Success shows as
        // fingerprintState turning TRUE.
        activity.codeInput.setText(mailedCode(EMAIL));
        until(() -> Boolean.TRUE.equals(PrefStore.get("fingerprintState", Boolean.class)));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwitchActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so FLAG_ACTIVITY_CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertEquals(text(R.string.touch_id_open_success), ShadowToast.getTextOfLatestToast());
        assertEquals(EMAIL, PrefStore.get("fingerprintEmail", String.class));
        assertEquals(DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication()), PrefStore.get("fingerprintDeviceId", String.class));
        assertEquals(FingerprintIdUtils.getFingerprintId(activity), PrefStore.get("fingerprintId", String.class));
        assertFalse(activity.loadingDialog.isShowing());
    }

    /** Each code the server refuses shows its own toast; Touch ID stays off. */
    @Test
    public void refusedRequestsAndCodesShowTheirToasts() throws Exception {
        InputVerifyCodeActivity member = open(EMAIL);
        until(() -> !member.resendView.isEnabled());
        String code = mailedCode(EMAIL);
        // Picks a code that differs from the mailed one: "111111" if the mailed code is "000000",
        // otherwise "000000".
        member.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        untilToast(R.string.touch_id_check_code_fail_1);
        // a phone other than the one the code went to
        PrefStore.put("phone", "85200000000");
        member.codeInput.setText(code);
        untilToast(R.string.touch_id_verify_code_error);
        assertFalse(member.loadingDialog.isShowing());
        // the public key refused with a code
        member.loadingDialog.show();
        new PublicKeyCallback(member, new PublicKeyTypeRef(member)).onFailureWithData("000002", "refused", null);
        assertFalse(member.loadingDialog.isShowing());

        // no account: no code is sent, so the code typed has none to match
        InputVerifyCodeActivity unknown = open("nobody@insurer.example");
        untilToast(R.string.touch_id_get_code_fail_2);
        unknown.codeInput.setText(code);
        untilToast(R.string.touch_id_check_code_fail_2);
        open("nophone@insurer.example");
        untilToast(R.string.touch_id_get_code_fail_1);
        open("locked@insurer.example");
        until(() -> "This account is locked. Please contact customer service.".equals(ShadowToast.getTextOfLatestToast()));
        // The check accepts false or null: none of these refusals may turn Touch ID on.
        assertFalse(Boolean.TRUE.equals(PrefStore.get("fingerprintState", Boolean.class)));
    }
}
