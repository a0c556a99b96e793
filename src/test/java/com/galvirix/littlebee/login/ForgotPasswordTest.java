/*
 * Walks the forgotten-password flow from the login screen against the stub server's login routes.
 * Pressing send opens a picture captcha dialog. Its answer is read from the server's captcha maps,
 * the SMS code from its SMS map, and the code then leads to the new-password screen. LoginRoutes'
 * static maps are shared across tests, so entries for each mobile are removed before use. The
 * first test changes a user's password and restores it in finally. The second checks that after
 * the resend cool-down, a different mobile gets its own captcha.
 */
package com.galvirix.littlebee.login;

import static com.galvirix.littlebee.login.Steps.latestAlert;
import static com.galvirix.littlebee.login.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.TestServer;
import com.galvirix.littlebee.module.login.ForgetNewPasswordActivity;
import com.galvirix.littlebee.module.login.ForgetVerificationCodeActivity;
import com.galvirix.littlebee.module.login.LoginActivity;
import com.galvirix.littlebee.service.ApiException;
import com.galvirix.littlebee.stubserver.LoginRoutes;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: forgotten password, picture captcha -> SMS -> code -> new password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Mobile of the account whose password is reset; the sign-in check later expects its username.
     */
    private static final String MOBILE = "13800000002";

    /** Presses send for the mobile, types the picture captcha as its image shows it; the SMS goes out. */
    private static void captchaThenSms(ForgetVerificationCodeActivity verify, String mobile) throws Exception {
        // Removing any older code makes the later wait prove that a new SMS was sent.
        LoginRoutes.smsCodes.remove(mobile);
        type(verify, R.id.et_forget_mobile, mobile);
        verify.findViewById(R.id.btn_forget_send).performClick();
        // Both the dialog and the mobile's captcha key must exist before the answer can be looked
        // up.
        TestServer.idleUntil(() -> latestAlert() != null && LoginRoutes.captchaKeys.containsKey(mobile));
        AlertDialog captcha = latestAlert();
        // The answer is found in two steps: the key by mobile, then the text by key.
        typeIn(captcha, R.id.et_forget_picture_code, LoginRoutes.captchas.get(LoginRoutes.captchaKeys.get(mobile)));
        captcha.findViewById(R.id.btn_forget_picture_commit).performClick();
        TestServer.idleUntil(() -> LoginRoutes.smsCodes.containsKey(mobile));
        TestServer.idleUntil(() -> "短信验证码已发送，请查收".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void typeIn(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void captchaSmsCodeThenNewPasswordReplacesTheOld() throws Exception {
        JsonObject user = TestServer.get().findUser("mobile", MOBILE);
        String old = user.get("password").getAsString();
        // A send time left from an earlier test could hold back this SMS.
        LoginRoutes.smsTimes.remove(MOBILE);
        try {
            LoginActivity login = Steps.loginScreen();
            login.findViewById(R.id.tv_forget_password).performClick();
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(ForgetVerificationCodeActivity.class.getName(), next.getComponent().getClassName());
            ForgetVerificationCodeActivity verify = Robolectric.buildActivity(ForgetVerificationCodeActivity.class, next).setup().get();

            captchaThenSms(verify, MOBILE);

            // the SMS code -> the forget_password token -> the new-password screen
            type(verify, R.id.et_forget_code, LoginRoutes.smsCodes.get(MOBILE));
            verify.findViewById(R.id.btn_forget_commit).performClick();
            // Submitting the code starts the new-password screen once the reply arrives.
            TestServer.idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
            Intent reset = shadowOf(verify).getNextStartedActivity();
            assertEquals(ForgetNewPasswordActivity.class.getName(), reset.getComponent().getClassName());
            // The mobile is passed on to the new-password screen.
            assertEquals(MOBILE, reset.getStringExtra("mobile"));
            ForgetNewPasswordActivity newPassword = Robolectric.buildActivity(ForgetNewPasswordActivity.class, reset).setup().get();

            // a weak password is refused on the screen
            type(newPassword, R.id.et_forget_new_password, "654321");
            type(newPassword, R.id.et_forget_confirm_password, "654321");
            newPassword.findViewById(R.id.btn_forget_commit).performClick();
            assertEquals("密码必须由数字和字母组成", ShadowToast.getTextOfLatestToast());
            assertEquals(old, user.get("password").getAsString());
            shadowOf(Looper.getMainLooper()).idle();// ButterKnife lets the next click through after a frame

            type(newPassword, R.id.et_forget_new_password, "bee2025x");
            type(newPassword, R.id.et_forget_confirm_password, "bee2025x");
            newPassword.findViewById(R.id.btn_forget_commit).performClick();
            // After the success toast the screen returns to login.
            TestServer.idleUntil(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(LoginActivity.class.getName(), shadowOf(newPassword).getNextStartedActivity().getComponent().getClassName());

            // The new password signs in as the expected user; the old one is rejected with the
            // server's message.
            assertEquals("lisi", TestServer.signIn(MOBILE, "bee2025x").getUsername());
            try {
                TestServer.signIn(MOBILE, old);
                fail("the old password still logs in");
            } catch (ApiException e) {
                assertEquals("手机号或密码错误", e.getMsg());
            }
        } finally {
            // Restores the shared user record for other tests.
            user.addProperty("password", old);
        }
    }

    @Test
    public void anEditedMobileGetsItsOwnCaptchaNotTheEarlierSmsUrl() throws Exception {
        TestServer.get();
        // Clears earlier send times for both mobiles used below.
        LoginRoutes.smsTimes.remove("13800000001");
        LoginRoutes.smsTimes.remove("13800000004");
        // Built without an intent, so no mobile is prefilled.
        ForgetVerificationCodeActivity verify = Robolectric.buildActivity(ForgetVerificationCodeActivity.class).setup().get();
        captchaThenSms(verify, "13800000004");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));// the resend cool-down ends
        // After the cool-down the send button is enabled again.
        assertTrue(verify.findViewById(R.id.btn_forget_send).isEnabled());

        captchaThenSms(verify, "13800000001");// a captcha of its own, then the SMS to this mobile
    }
}
