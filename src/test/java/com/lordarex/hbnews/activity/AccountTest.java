/*
 * Drives the account screens against the backend replacement. Each test signs a server user in,
 * builds an activity with Robolectric, clicks its views or dialogs, and lets background requests
 * and main-looper work run with settle. It then checks the views, started intents, clipboard and
 * the server's user record. Server-side fields are read and written only while holding the shared
 * BackendState lock, because the server answers on its own threads. Dialogs are reached through
 * the fragment tagged "libmars_dialog", and tabs through the main activity's fragment list.
 */
package com.lordarex.hbnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.backend.BackendState;
import com.lordarex.dialog.Dialog;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.cardshare.AccountFragment;
import com.lordarex.hbnews.cardshare.AccountFragment2;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libzxing.QrcodeActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.util.MoneyFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

public class AccountTest extends JobTest {

    /** A server user stored as the login with its profile, as a login answer gives it. */
    private BackendState.User signIn(char gender) {
        // login() has already stored a login with only uid and token. The login built below
        // replaces it so the screens also see a nickname and gender, and the server user gets the
        // same gender so later profile reads agree with it.
        BackendState.User u = login();
        MartianRPUser auth = new MartianRPUser();
        auth.setUid(u.uid);
        auth.setToken(u.token);
        auth.setNickname(u.nickname);
        auth.setGender(gender);
        synchronized (state()) {
            u.gender = gender;
        }
        RPAuth.getInstance().setAuthInfo(auth);
        return u;
    }

    /**
     * Polls up to 100 rounds of settle(100), each about 30 ms of real sleep and 100 ms of looper
     * clock, so a condition gets roughly 3 s of real time and 10 s of simulated time. The final
     * assert fails the test if it never turned true.
     */
    private static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog shownDialog(MartianActivity activity) {
        // When no dialog fragment is showing, this throws a NullPointerException instead of
        // returning null, so callers must settle after the click that opens one.
        Dialog dialog = (Dialog) activity.getSupportFragmentManager().findFragmentByTag("libmars_dialog");
        return (AlertDialog) dialog.getDialog();
    }

    private static Fragment tab(MainActivity main, Class<?> type) {
        // Returns the first attached fragment of the given class. The pager must already have
        // created that tab, otherwise the AssertionError below names the missing type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads only the first item of the primary clip, so something must have been copied before
        // the call.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void accountDetailEditsNicknameAndGenderAndSaves() throws Exception {
        BackendState.User user = signIn('F');
        MartianAccountDetailActivity detail = Robolectric.buildActivity(MartianAccountDetailActivity.class).setup().get();
        assertEquals("测试用户", detail.nicknameText.getText().toString());
        assertEquals("女", detail.sexText.getText().toString());
        // The uid is shown with an "A" prefix, e.g. uid 42 appears as "A42".
        assertEquals("A" + user.uid, ((TextView) detail.findViewById(R.id.uid)).getText().toString());

        detail.onNicknameClick(null);
        settle(100);
        AlertDialog edit = shownDialog(detail);
        ((EditText) edit.findViewById(R.id.et_dialog_content)).setText("新昵称");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        detail.onGenderClick(null);
        settle(100);
        // The first entry of the gender list is male, so the label turns from the female one to
        // "男".
        shownDialog(detail).getListView().performItemClick(null, 0, 0);
        settle(100);
        assertEquals("男", detail.sexText.getText().toString());

        // Leaving with changes asks to save; 确定 sends them.
        detail.finish();
        settle(100);
        // While there are unsaved edits, the save prompt holds finish() back, so the activity is
        // not finishing yet.
        assertFalse(detail.isFinishing());
        shownDialog(detail).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving waits on the server's answer, so finishing comes later; settleUntil polls for it.
        settleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        synchronized (state()) {
            assertEquals("新昵称", user.nickname);
            assertEquals('M', user.gender);
        }
        // The saved nickname must also reach the app's local login, not only the server record.
        assertEquals("新昵称", MartianConfigSingleton.getInstance().rpAuthManager.getUser().getNickname());
    }

    @Test
    public void accountDetailOpensInviteQrAndLogsOut() throws Exception {
        signIn('M');
        ActivityController<MartianAccountDetailActivity> screen =
                Robolectric.buildActivity(MartianAccountDetailActivity.class).setup();
        // A dialog open while the screen is recreated (a rotation) is closed, not rebuilt without
        // its settings.
        screen.get().onGenderClick(null);
        settle(100);
        // recreate() rebuilds the activity as a configuration change would, with the gender dialog
        // still open.
        screen.recreate();
        settle(100);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("libmars_dialog"));
        MartianAccountDetailActivity detail = screen.get();
        detail.OnQrcodeClick(null);
        Intent qr = shadowOf(detail).getNextStartedActivity();
        assertEquals(QrcodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen gets the invite link from the remote config as its QRCODE_URL extra.
        assertEquals(MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink(),
                qr.getStringExtra("QRCODE_URL"));
        Robolectric.buildActivity(QrcodeActivity.class, qr).setup();

        // The settings popup is anchored to the uid view. Its logout row is then found in the
        // latest popup recorded by the application shadow.
        detail.onAccountSettingClick(detail.findViewById(R.id.uid));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.acp_logout).performClick();
        assertFalse(RPAuth.getInstance().isLoggedIn());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Logged out, the screen does not stay.
        MartianAccountDetailActivity again = Robolectric.buildActivity(MartianAccountDetailActivity.class).setup().get();
        // With no login stored, a fresh detail screen finishes itself during setup.
        assertTrue(again.isFinishing());
    }

    @Test
    public void accountTabShowsWalletAndEachRowOpensItsScreen() throws Exception {
        BackendState.User user = signIn('M');
        synchronized (state()) {
            user.coins = 1234;
            // The money line is expected to render MoneyFormatter.format(200), which is money 150
            // plus deposit 50.
            user.money = 150;
            user.deposit = 50;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.pager.setCurrentItem(main.pager.getAdapter().getCount() - 1);
        View tab = tab(main, AccountFragment.class).getView();
        final TextView coins = (TextView) tab.findViewById(R.id.martian_account_coins);
        // Coins arrive from the server asynchronously, so the test waits for them before reading
        // the other fields.
        settleUntil(() -> "1234".equals(coins.getText().toString()));
        assertEquals(MoneyFormatter.format(200).toString(),
                ((TextView) tab.findViewById(R.id.martian_account_money)).getText().toString());
        assertEquals("测试用户", ((TextView) tab.findViewById(R.id.ac_nickname)).getText().toString());

        // rows and screens are parallel arrays: clicking the row at index i must start the
        // activity at index i, so both must keep the same length and order.
        int[] rows = {R.id.martian_coins_view, R.id.martian_money_view, R.id.martian_lv_invitee,
                R.id.lv_income_rank, R.id.lv_mission_center, R.id.martian_lv_question,
                R.id.lv_setting_help, R.id.lv_setting_wxgroup, R.id.ac_nickname};
        Class<?>[] screens = {MartianCoinsIncomeActivity.class, MartianMoneyIncomeActivity.class,
                MartianInviteFriendActivity.class, MoneyRankListActivity.class,
                MartianMissionCenterActivity.class, MartianQuestionActivity.class,
                WebViewActivity.class, MartianAboutActivity.class, MartianAccountDetailActivity.class};
        // Drops intents started during setup, so each getNextStartedActivity below returns the one
        // started by the row just clicked.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName(), next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        tab.findViewById(R.id.martian_lv_setting_market).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating intent carries the app's own package name as its id query parameter.
        assertEquals(main.getPackageName(), rate.getData().getQueryParameter("id"));

        // The Alipay code row (shown for the server's code) copies the code when Alipay is there.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lv_alipay_password).getVisibility());
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registering a package under that name lets the app find the Alipay app installed, which
        // the copy action requires.
        shadowOf(main.getPackageManager()).installPackage(alipay);
        tab.findViewById(R.id.lv_alipay_password).performClick();
        assertEquals(MartianConfigSingleton.getInstance().getAlipayPassword(), clipboard());

        // The campaign banner: the server's campaigns, each opening its page.
        ViewPager banner = (ViewPager) tab.findViewById(R.id.account_viewpager);
        // The banner adapter is set only once the campaign list has come back from the server.
        settleUntil(() -> banner.getAdapter() != null);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.activities_view).getVisibility());
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWebViewActivity.class.getName(), page.getComponent().getClassName());
        java.util.List<String> urls = new java.util.ArrayList<String>();
        // The opened page is checked against every campaign the main activity holds, so the check
        // does not depend on which campaign the banner shows first.
        for (com.lordarex.rpcard.response.RPActivity a : main.activityList.getActivityList()) {
            urls.add(a.getActivityUrl());
        }
        assertTrue(urls.contains(page.getStringExtra("LIBMARS_INTENT_WEBVIEW_URL")));

        // a second campaign: the next campaign sync builds the banner afresh, a dot a campaign
        synchronized (state()) {
            com.lordarex.backend.BackendState.Activity second = new com.lordarex.backend.BackendState.Activity();
            second.activityId = state().nextId();
            second.title = "邀请有礼";
            // The campaign started a second ago and ends an hour from now, so it falls inside its
            // running window.
            second.startTime = System.currentTimeMillis() - 1000;
            second.endTime = System.currentTimeMillis() + 3600_000L;
            state().activities.add(second);
        }
        // Reloading the account info fetches the campaigns again, and the dot row is rebuilt with
        // one dot per campaign, 2 after this addition.
        main.loadAccountInfo();
        settle(1000);
        assertEquals(2, ((android.view.ViewGroup) tab.findViewById(R.id.account_dots)).getChildCount());
    }

    @Test
    public void profileTabWhenEncouragementIsHidden() throws Exception {
        // pureChannel is private and is set through reflection on the shared singleton. With it
        // set, the main activity hosts AccountFragment2 as its profile tab.
        java.lang.reflect.Field pure = MartianConfigSingleton.class.getDeclaredField("pureChannel");
        pure.setAccessible(true);
        pure.setBoolean(MartianConfigSingleton.getInstance(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, AccountFragment2.class).getView();
        // Without a login, the nickname line offers to log in, and tapping it opens the phone
        // login popup activity.
        assertEquals("点击登录", ((TextView) tab.findViewById(R.id.ac_nickname)).getText().toString());
        tab.findViewById(R.id.ac_nickname).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(com.lordarex.rpcard.activity.MartianPhonePopupLoginActivity.class.getName(),
                login.getComponent().getClassName());

        signIn('M');
        // After signing in, switching to the last page makes the tab show the new login's
        // nickname.
        main.pager.setCurrentItem(main.pager.getAdapter().getCount() - 1);
        assertEquals("测试用户", ((TextView) tab.findViewById(R.id.ac_nickname)).getText().toString());
        tab.findViewById(R.id.lv_setting_rate).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutScreenCopiesGroupIds() throws Exception {
        MartianAboutActivity about = Robolectric.buildActivity(MartianAboutActivity.class).setup().get();
        about.findViewById(R.id.concernt).performClick();
        // The WeChat group row copies the group id from resources and also shows a toast that
        // contains it.
        assertEquals(about.getString(R.string.martian_wxgroup_id), clipboard());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(about.getString(R.string.martian_wxgroup_id)));
        about.onQQGroupClick(null);
        assertEquals(about.getString(R.string.martian_qq_id), clipboard());
    }
}
