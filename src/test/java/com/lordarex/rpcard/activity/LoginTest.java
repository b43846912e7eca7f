package com.lordarex.rpcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.backend.BackendState;
import com.lordarex.dialog.Dialog;
import com.lordarex.hbnews.JobTest;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpcard.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Drives the login screens against JobTest's backend. The chooser (MartianPhonePopupLoginActivity)
 * starts MartianLoginActivity with request 10001. The phone screen requests an SMS code, which the
 * tests read back from state().phoneCodes and submit. An unknown phone goes on to
 * MartianBindWeixinActivity with request 10004, and MartianPopupLoginActivity registers through
 * Weixin or QQ. Every read or write of backend state is synchronized on state(). Activities built
 * one by one do not pass results to each other, so the tests deliver results with receiveResult.
 * Most waits go through settleUntil.
 */
public class LoginTest extends JobTest {

    /**
     * The number is eleven digits starting with 13, so it passes the format check that rejects
     * "12345".
     */
    private static final String PHONE = "13800138000";

    /** The phone login screen as the chooser's phone button opens it (request 10001). */
    private MartianLoginActivity openPhoneLogin(MartianPhonePopupLoginActivity chooser) {
        // The helper fails the test unless the chooser's phone button starts MartianLoginActivity
        // for result 10001.
        chooser.findViewById(R.id.account_login_phone).performClick();
        ShadowActivity.IntentForResult next = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(MartianLoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10001, next.requestCode);
        // The login screen is built from the chooser's own intent so it gets the same extras. The
        // phone is filled in so callers can press the code button right away.
        MartianLoginActivity login = Robolectric.buildActivity(MartianLoginActivity.class, next.intent).setup().get();
        login.phoneEdit.setText(PHONE);
        return login;
    }

    /** Settles until the condition holds (at most 10 s of clock). */
    static void settleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 100 × settle(100), or 10 s of clock. The final assertion fails the test if the
        // condition never turns true.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private TextView codeButton(MartianLoginActivity login) {
        return (TextView) login.findViewById(R.id.request_phone_code);
    }

    /** The resend countdown runs: a code was sent. */
    private boolean counting(MartianLoginActivity login) {
        // The label begins with the resend prefix only while the countdown runs, and the countdown
        // starts only after the server accepted the request.
        return codeButton(login).getText().toString().startsWith("重新发送");
    }

    private boolean codeReplaced(BackendState.PhoneCode old) {
        // This compares object identity, so a newly issued PhoneCode counts as a replacement even
        // if its digits match the old one.
        synchronized (state()) {
            return state().phoneCodes.get(PHONE) != old;
        }
    }

    private String sentCode() {
        synchronized (state()) {
            // It returns a null lookup if no code was issued, so callers first wait for
            // counting().
            return state().phoneCodes.get(PHONE).code;
        }
    }

    @Test
    public void phoneLoginWithSmsCodeLogsInAndFetchesAccount() throws Exception {
        // login() creates the backend user, and clearAuth logs the app out again, so the phone
        // belongs to a known account that the app is not logged into.
        BackendState.User user = login();
        RPAuth.getInstance().clearAuth();
        synchronized (state()) {
            user.phone = PHONE;
            // An odd coin count of 321 lets the account fetch after login be recognised.
            user.coins = 321;
        }
        MartianPhonePopupLoginActivity chooser = Robolectric.buildActivity(MartianPhonePopupLoginActivity.class).setup().get();
        MartianLoginActivity login = openPhoneLogin(chooser);

        codeButton(login).performClick();
        settleUntil(() -> counting(login));
        // Right after a successful send the countdown shows its full 60 seconds.
        assertEquals("重新发送(60S)", codeButton(login).getText().toString());
        ((EditText) login.findViewById(R.id.login_password)).setText(sentCode());
        // The handler is called directly with a null view instead of going through a click.
        login.OnLoginClick(null);
        // The test waits for the account, which is fetched after the login, so both steps have
        // finished.
        settleUntil(() -> RPAuth.getInstance().getAccount() != null);

        assertTrue(RPAuth.getInstance().isLoggedIn());
        assertEquals(Long.valueOf(user.uid), RPAuth.getInstance().getAuthInfo().getUid());
        assertEquals(321, RPAuth.getInstance().getAccount().getCoins());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The login's OK result is fed to the chooser by hand; the chooser must then finish and
        // show the success toast.
        shadowOf(chooser).receiveResult(new Intent(chooser, MartianLoginActivity.class), Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resendWaitsForCountdownThenAsksForCaptcha() throws Exception {
        MartianLoginActivity login = Robolectric.buildActivity(MartianLoginActivity.class).setup().get();
        login.phoneEdit.setText("12345");
        codeButton(login).performClick();
        // A malformed number is rejected right away, with no settle, so this check runs before any
        // request.
        assertEquals("错误的手机号格式", ShadowToast.getTextOfLatestToast());

        login.phoneEdit.setText(PHONE);
        codeButton(login).performClick();
        settleUntil(() -> counting(login));
        BackendState.PhoneCode first;
        synchronized (state()) {
            first = state().phoneCodes.get(PHONE);
        }
        // A press during the countdown only shows the wait toast and sends no request.
        codeButton(login).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("秒后重新获取"));

        // Advancing the main looper 61 s takes it past the 60 s countdown, and the label goes back
        // to its first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton(login).getText().toString());
        // The server's interval has not passed: it answers 2006 and the captcha dialog opens.
        codeButton(login).performClick();
        settleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("libmars_dialog") != null);
        Dialog dialog = (Dialog) login.getSupportFragmentManager().findFragmentByTag("libmars_dialog");
        assertNotNull(dialog);
        String captcha;
        synchronized (state()) {
            // The captcha is found in two steps: the phone's captcha token, then the text stored
            // for that token.
            captcha = state().captchas.get(state().captchaTokens.get(PHONE));
        }
        ((EditText) dialog.getDialog().findViewById(R.id.captcha_text)).setText(captcha);
        dialog.getDialog().findViewById(R.id.get_captcha).performClick();
        settleUntil(() -> counting(login));
        // After the captcha the server issued a code object different from the first one.
        assertTrue(codeReplaced(first));
        assertEquals("重新发送(60S)", codeButton(login).getText().toString());
    }

    @Test
    public void unknownPhoneBindsWeixinBeforeLoginEnds() throws Exception {
        MartianPhonePopupLoginActivity chooser = Robolectric.buildActivity(MartianPhonePopupLoginActivity.class).setup().get();
        MartianLoginActivity login = openPhoneLogin(chooser);
        codeButton(login).performClick();
        settleUntil(() -> counting(login));
        ((EditText) login.findViewById(R.id.login_password)).setText(sentCode());
        login.OnLoginClick(null);
        settleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(MartianBindWeixinActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10004, next.requestCode);
        // Login stays unfinished until the Weixin binding is done.
        assertFalse(RPAuth.getInstance().isLoggedIn());

        MartianBindWeixinActivity bind = Robolectric.buildActivity(MartianBindWeixinActivity.class, next.intent).setup().get();
        // Leaving asks first: the second option goes on binding.
        bind.finish();
        // finish() is intercepted, and a popup asks the user to confirm leaving.
        assertFalse(bind.isFinishing());
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("继续绑定", ((TextView) ask.getContentView().findViewById(R.id.fr_option_button2)).getText().toString());
        ask.getContentView().findViewById(R.id.fr_option_button2).performClick();
        settleUntil(() -> RPAuth.getInstance().getAccount() != null);

        // The binding completes the login, so the bind screen closes with OK and the account has
        // been fetched.
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        BackendState.User user;
        synchronized (state()) {
            user = state().findByPhone(PHONE);
        }
        // The new user found by phone now has a Weixin openid.
        assertNotNull(user.wxOpenid);
        assertEquals(Long.valueOf(user.uid), RPAuth.getInstance().getAuthInfo().getUid());
        assertNotNull(RPAuth.getInstance().getAccount());

        // The bind screen's result goes back to the login screen, which then finishes with OK as
        // well.
        shadowOf(login).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void weixinBoundToAnotherPhoneOffersWeixinOnlyLogin() throws Exception {
        // Another user owns both the phone and the openid "wx-of-other", so binding Weixin to this
        // phone conflicts.
        BackendState.User other = login();
        RPAuth.getInstance().clearAuth();
        synchronized (state()) {
            other.phone = PHONE;
            other.wxOpenid = "wx-of-other";
        }
        // The bind screen is opened directly with the PHONE extra, without going through the login
        // screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MartianBindWeixinActivity.class).putExtra("PHONE", PHONE);
        MartianBindWeixinActivity bind = Robolectric.buildActivity(MartianBindWeixinActivity.class, intent).setup().get();
        bind.OnBindWeixinClick(null);
        settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertFalse(RPAuth.getInstance().isLoggedIn());
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("直接登录", ((TextView) ask.getContentView().findViewById(R.id.fr_option_button2)).getText().toString());
        ask.getContentView().findViewById(R.id.fr_option_button2).performClick();
        settleUntil(bind::isFinishing);

        assertTrue(bind.isFinishing());
        long uid = RPAuth.getInstance().getAuthInfo().getUid();
        // The Weixin-only login creates a different account, and the phone stays with the other
        // user, so the new account's phone is null.
        assertTrue(uid != other.uid);
        synchronized (state()) {
            assertEquals(null, state().user(uid).phone);
        }
    }

    @Test
    public void weixinLoginFromChooserLogsInWithTheTypedInviter() throws Exception {
        BackendState.User inviter = login();
        RPAuth.getInstance().clearAuth();
        MartianPhonePopupLoginActivity chooser = Robolectric.buildActivity(MartianPhonePopupLoginActivity.class).setup().get();
        ((EditText) chooser.findViewById(R.id.login_invitecode)).setText(String.valueOf(inviter.uid));
        chooser.findViewById(R.id.account_login_wx).performClick();
        settleUntil(chooser::isFinishing);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        synchronized (state()) {
            // Two users: the inviter and the one the Weixin login created, whose inviter field
            // holds the typed uid.
            assertEquals(2, state().users.size());
            BackendState.User user = state().user(RPAuth.getInstance().getAuthInfo().getUid());
            assertNotNull(user.wxOpenid);
            assertEquals(inviter.uid, user.inviter);
        }
    }

    @Test
    public void registerPopupRegistersByWeixinWithInviterAndByQq() throws Exception {
        BackendState.User inviter = login();
        RPAuth.getInstance().clearAuth();
        MartianPopupLoginActivity popup = Robolectric.buildActivity(MartianPopupLoginActivity.class).setup().get();
        ((EditText) popup.findViewById(R.id.login_invitecode)).setText(String.valueOf(inviter.uid));
        popup.findViewById(R.id.account_login_wx).performClick();
        settleUntil(popup::isFinishing);
        assertTrue(popup.isFinishing());
        long invitee = RPAuth.getInstance().getAuthInfo().getUid();
        synchronized (state()) {
            assertEquals(inviter.uid, state().user(invitee).inviter);
        }

        RPAuth.getInstance().clearAuth();
        MartianPopupLoginActivity qq = Robolectric.buildActivity(MartianPopupLoginActivity.class).setup().get();
        // The QQ button is hidden (GONE), but performClick still runs its listener, so the QQ path
        // is tested anyway.
        assertEquals(View.GONE, qq.findViewById(R.id.account_login_qq).getVisibility());
        qq.findViewById(R.id.account_login_qq).performClick();
        settleUntil(qq::isFinishing);
        assertTrue(qq.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qq).getResultCode());
        synchronized (state()) {
            BackendState.User user = state().user(RPAuth.getInstance().getAuthInfo().getUid());
            assertNotNull(user.qqOpenid);
            assertEquals("QQ用户", user.nickname);
            // The nickname and gender 'M' are the values the backend stores for the QQ account.
            assertEquals('M', user.gender);
        }
    }
}
