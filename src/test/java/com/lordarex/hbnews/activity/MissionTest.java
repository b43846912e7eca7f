/*
 * Robolectric tests of the mission screens against the test backend's shared state. They cover the
 * first-withdraw mission with its timed url page, search and share poster, the payment mission
 * whose phone check chooses the dialog, master binding, and the app-wall pages. Tests drive
 * activities through clicks and direct handler calls and feed results back with receiveResult. To
 * skip real waiting, they read or rewrite per-user MissionState under the state() lock.
 * MTHttpGetParams.diffServerTime and the remote options are process-wide: resetClock zeroes the
 * first after each test, and loadOptions waits until a new options object replaces the current
 * one.
 */
package com.lordarex.hbnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordarex.backend.BackendState;
import com.lordarex.backend.MissionRoutes;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.cardshare.MissionCenterFragment;
import com.lordarex.hbnews.data.WXOptions;
import com.lordarex.libcomm.http.ServerAddress;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.libyourice.activity.WeixinFansDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class MissionTest extends JobTest {

    @After
    public void resetClock() {
        // diffServerTime is static, so a shift set by one test would otherwise carry into later
        // tests run in the same process.
        MTHttpGetParams.diffServerTime = 0;
    }

    /**
     * The WeChat withdraw mission: the url mission (begun on opening the page, ended on return),
     * the search mission, then the withdraw with the name dialog and the share poster.
     */
    @Test
    public void withdrawMissionUrlSearchWithdrawAndShare() throws Exception {
        BackendState.User user = login();
        MartianInitMissionActivity act = Robolectric.buildActivity(MartianInitMissionActivity.class).setup().get();
        settle(1000);
        ViewGroup rows = (ViewGroup) act.findViewById(R.id.im_misson_view);
        // Two rows: index 0 is the url mission and index 1 the search mission, the order the
        // clicks below rely on.
        assertEquals(2, rows.getChildCount());
        act.withdrawButton.performClick();
        // Withdraw is refused while the missions are unfinished.
        assertEquals("请先完成任务", ShadowToast.getTextOfLatestToast());

        // url mission: the page opens, the stay is timed on both sides
        rows.getChildAt(0).findViewById(R.id.mc_item_hint_grab).performClick();
        // Takes the intent the row click started; it is answered below with receiveResult.
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.INTENT_WEBVIEW_URL).endsWith("mission_page.html?n=1"));
        settle(500);
        // 16 s clears both limits: 16000 > 15000 > 10000 ms.
        long stay = 16_000L; // the server asks 10 s, the app 15 s;
        synchronized (state()) {
            MissionRoutes.MissionState m = state().missionStates.get(user.uid);
            assertTrue(m.urlMissionBegin > 0);
            // Instead of sleeping, the begin time the server stored when the page opened is moved
            // 16 s into the past.
            m.urlMissionBegin -= stay;
        }
        // The client's clock is shifted forward by the same 16 s, so both sides measure a 16 s
        // stay.
        MTHttpGetParams.diffServerTime = stay;
        // Answers the page intent with RESULT_OK as a return from the page, which ends the url
        // mission.
        shadowOf(act).receiveResult(page, Activity.RESULT_OK, null);
        settle(1000);
        synchronized (state()) {
            assertTrue(state().missionStates.get(user.uid).urlMissionDone);
        }

        // search mission: begun before search opens, ended on return once a search was made
        rows = (ViewGroup) act.findViewById(R.id.im_misson_view);
        rows.getChildAt(1).findViewById(R.id.mc_item_hint_grab).performClick();
        Intent search = shadowOf(act).getNextStartedActivity();
        assertEquals(com.sdk.searchsdk.SearchActivity.class.getName(), search.getComponent().getClassName());
        settle(500);
        shadowOf(act).receiveResult(search, Activity.RESULT_OK, null);
        settle(1000);
        // Returning without having searched leaves the mission open and only toasts.
        assertEquals("还没有搜索，请搜索一次感兴趣的内容再返回", ShadowToast.getTextOfLatestToast());
        synchronized (state()) {
            assertFalse(state().missionStates.get(user.uid).searchMissionDone);
        }
        // The second attempt runs the search screen from its intent, types a query and presses go
        // before the result is fed back.
        rows.getChildAt(1).findViewById(R.id.mc_item_hint_grab).performClick();
        search = shadowOf(act).getNextStartedActivity();
        settle(500);
        com.sdk.searchsdk.SearchActivity searchScreen = Robolectric.buildActivity(
                com.sdk.searchsdk.SearchActivity.class, search).setup().get();
        ((EditText) searchScreen.findViewById(R.id.searchsdk_input)).setText("红包");
        searchScreen.findViewById(R.id.searchsdk_go).performClick();
        settle(1000);
        shadowOf(act).receiveResult(search, Activity.RESULT_OK, null);
        settle(1000);
        synchronized (state()) {
            assertTrue(state().missionStates.get(user.uid).searchMissionDone);
        }

        // withdraw: the name dialog, the order on the server, the share dialog
        act.withdrawButton.performClick();
        settle(300);
        // The latest dialog is the real-name dialog opened by the withdraw button, with
        // captcha_text as its name field.
        android.app.Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.captcha_text)).setText("张三");
        nameDialog.findViewById(R.id.confirm).performClick();
        settle(1000);
        synchronized (state()) {
            // The first withdraw order on the server. money counts hundredths of the shown amount,
            // so 30 appears as 0.3 in the popup and the poster.
            BackendState.WithdrawOrder o = state().withdrawOrders.get(0);
            assertEquals(user.uid, o.uid);
            assertEquals(30, o.money);
            assertEquals("张三", o.realname);
        }
        assertEquals("成功提现0.3元", ((TextView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.fr_option_hint1)).getText().toString());
        // The popup's button opens the share poster.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.fr_option_button).performClick();
        Intent share = shadowOf(act).getNextStartedActivity();
        assertEquals(MartianInitMissionShareWithImageActivity.class.getName(), share.getComponent().getClassName());

        // the poster is shared, and coming back OK claims the deposit red packet of the first withdraw
        MartianInitMissionShareWithImageActivity poster = Robolectric
                .buildActivity(MartianInitMissionShareWithImageActivity.class, share).setup().get();
        assertEquals("0.3元", ((TextView) poster.findViewById(R.id.earn_money)).getText().toString());
        // Within this wait the poster finishes by itself with RESULT_OK. Forwarding that result to
        // act then claims the deposit red packet.
        settle(1500);
        assertTrue(poster.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(poster).getResultCode());
        shadowOf(act).receiveResult(share, Activity.RESULT_OK, null);
        settle(1000);
        synchronized (state()) {
            // The claim shows up as a deposit of at least 100 and a cleared freshDepositDue flag.
            assertTrue(user.deposit >= 100);
            assertFalse(state().missionStates.get(user.uid).freshDepositDue);
        }
    }

    /**
     * The Alipay mission from the mission center: the phone is checked (2: register first),
     * then (0) the real name is asked and the mission money withdrawn; a phone already paid gets 1.
     */
    @Test
    public void alipayMissionChecksPhoneAndWithdraws() throws Exception {
        BackendState.User user = login();
        // before the options give the mission an amount, the screen closes at once
        MartianAlipayMissionActivity expired = Robolectric.buildActivity(MartianAlipayMissionActivity.class).setup().get();
        // Without an amount from the options, the screen finishes during setup and toasts.
        assertTrue(expired.isFinishing());
        assertEquals("任务已失效", ShadowToast.getTextOfLatestToast());
        loadOptions();
        // Registers the payment app's package with the shadow package manager, so the app finds it
        // installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);

        MartianMissionCenterActivity center = Robolectric.buildActivity(MartianMissionCenterActivity.class).setup().get();
        settle(1000);
        View card = center.findViewById(R.id.mc_alipay_withdraw_view_whole);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The title carries the amount 2 from the options, which matches the 200 hundredths in the
        // order below.
        assertEquals("秒提2元到支付宝", ((TextView) center.findViewById(R.id.mc_alipay_withdraw_title)).getText().toString());
        center.findViewById(R.id.mc_alipay_withdraw_hint_grab).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(MartianAlipayMissionActivity.class.getName(), next.getComponent().getClassName());

        // Built from the center's intent after the options were loaded, so this time the screen
        // stays open.
        MartianAlipayMissionActivity act = Robolectric.buildActivity(MartianAlipayMissionActivity.class, next).setup().get();
        assertFalse(act.isFinishing());
        act.phoneEdit.setText("13800138000");
        // Invoked directly with null rather than through a button click.
        act.onWithdrawClick(null);
        settle(1000);
        // 2: register Alipay with this phone first
        assertEquals("下载支付宝", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alipay_install)).getText().toString());
        // The server stores the phone on the user even when it answers 2.
        synchronized (state()) {
            assertEquals("13800138000", user.alipayMissionPhone);
        }

        // On the second press the server answers 0, so the real-name dialog opens.
        act.onWithdrawClick(null);
        settle(1000);
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.realname)).setText("张三");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1000);
        synchronized (state()) {
            BackendState.WithdrawOrder o = state().withdrawOrders.get(0);
            assertEquals(user.uid, o.uid);
            // 200 hundredths, the 2 shown on the card. The account is the phone that was entered.
            assertEquals(200, o.money);
            assertEquals("13800138000", o.account);
        }
        assertEquals("提现成功！\n点击进入支付宝查看详情",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alipay_desc)).getText().toString());

        // 1: another user with the phone already paid
        login();
        // Reuses the center's intent for the newly logged-in user, whose phone is now already
        // paid, so the server answers 1.
        MartianAlipayMissionActivity again = Robolectric.buildActivity(MartianAlipayMissionActivity.class, next).setup().get();
        again.phoneEdit.setText("13800138000");
        again.onWithdrawClick(null);
        settle(1000);
        // with the server's red-packet code the dialog offers to copy it into Alipay
        android.app.Dialog used = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已使用过支付宝，复制红包码到支付宝领红包",
                ((TextView) used.findViewById(R.id.alipay_hint)).getText().toString());
        // The forward button copies the code, which must equal getAlipayPassword from the config.
        used.findViewById(R.id.alipay_forward).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) again
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(MartianConfigSingleton.getInstance().getAlipayPassword(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // a bad phone never reaches the server
        again.phoneEdit.setText("12345");
        // No settle is needed: the format check and its toast happen within the call.
        again.onWithdrawClick(null);
        assertEquals("错误的手机号格式", ShadowToast.getTextOfLatestToast());
    }

    /** No inviter (3001) shows the bind form; binding one (bind_inviter.do) shows the master. */
    @Test
    public void masterShowsBindFormThenTheBoundInviter() throws Exception {
        BackendState.User master;
        synchronized (state()) {
            // The master is created directly in the backend state, so only the user returned by
            // login() is logged in.
            master = state().newUser("师傅");
        }
        BackendState.User user = login();
        MartianMasterActivity act = Robolectric.buildActivity(MartianMasterActivity.class).setup().get();
        settle(1000);
        assertEquals(View.VISIBLE, act.bindInviterContainer.getVisibility());
        assertEquals("新人拜师", act.bindInviterHint.getText().toString());

        EditText code = (EditText) act.findViewById(R.id.invite_code);
        code.setText("A" + user.uid);
        // Called directly with null, as in the payment mission test.
        act.OnBindInviterClick(null);
        settle(1000);
        assertEquals("不能拜自己为师", ShadowToast.getTextOfLatestToast());

        code.setText("A" + master.uid);
        act.OnBindInviterClick(null);
        // The longer wait covers the bind request and the reload of the inviter data that the
        // assertions below read.
        settle(1500);
        synchronized (state()) {
            assertEquals(master.uid, user.inviter);
        }
        assertEquals(View.VISIBLE, act.inviterView.getVisibility());
        assertEquals(View.GONE, act.bindInviterContainer.getVisibility());
        assertEquals("师傅", act.inviterNickname.getText().toString());
        assertEquals("我的师傅", act.bindInviterHint.getText().toString());
    }

    /**
     * The WeChat-fans wall (through the ml.sd.ugt stand-in) and its task detail; the play-my
     * app wall page opens in the web view with the user's login.
     */
    @Test
    public void weixinFansWallAndPlaymyPage() throws Exception {
        BackendState.User user = login();
        // Options are loaded before the center opens, so its cards are built from them.
        loadOptions();
        MartianMissionCenterActivity center = Robolectric.buildActivity(MartianMissionCenterActivity.class).setup().get();
        settle(1000);
        assertEquals(View.VISIBLE, center.findViewById(R.id.mc_playmi_view_whole).getVisibility());
        center.findViewById(R.id.mc_playmi_hint_grab).performClick();
        Intent fansIntent = shadowOf(center).getNextStartedActivity();
        assertEquals(MartianWeixinFansActivity.class.getName(), fansIntent.getComponent().getClassName());

        MartianWeixinFansActivity fans = Robolectric.buildActivity(MartianWeixinFansActivity.class, fansIntent).setup().get();
        settle(500);
        ViewGroup list = (ViewGroup) fans.findViewById(R.id.weixin_fans_listview);
        // The list must hold exactly one fan entry, whose detail shows the id wxfans_demo.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.wf_item_view).performClick();
        Intent detailIntent = shadowOf(fans).getNextStartedActivity();
        WeixinFansDetailActivity detail = Robolectric.buildActivity(WeixinFansDetailActivity.class, detailIntent).setup().get();
        assertFalse(detail.isFinishing());
        assertEquals("wxfans_demo", ((TextView) detail.findViewById(R.id.wf_detail_id)).getText().toString());

        // play-my (its card) and play-xian (mission code 104): pages the web view gets for this user
        center.findViewById(R.id.mc_playmy_hint_grab).performClick();
        assertAppwallPage(shadowOf(center).getNextStartedActivity(), "playmy_appwall.do", user);
        // Looks the fragment up by its tag to call its action handler the way a mission of code
        // 104 would.
        MissionCenterFragment mc = (MissionCenterFragment) center.getSupportFragmentManager()
                .findFragmentByTag("mission_center_fragment");
        mc.handleMissionAction(104);
        assertAppwallPage(shadowOf(center).getNextStartedActivity(), "playxian_appwall.do", user);

        // the news header's play-my card (105) counts where the header reads it, and opens the page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1000);
        // A new RxManager posts MISSION_TYPE 105 as the news header would receive it. The count is
        // then read from config, and the page is opened from MainActivity.
        new com.lordarex.libnews.baserx.RxManager().post("MISSION_TYPE", 105);
        settle(300);
        assertTrue(MartianConfigSingleton.getInstance().getTaskCount("MISSION_PLAYMY") > 0);
        assertAppwallPage(shadowOf(main).getNextStartedActivity(), "playmy_appwall.do", user);
    }

    /**
     * A url page left before its time is not finished (neither side counts it); once
     * withdrawn today the button goes to the share poster.
     */
    @Test
    public void urlMissionLeftEarlyAndWithdrawnToday() throws Exception {
        BackendState.User user = login();
        MartianInitMissionActivity act = Robolectric.buildActivity(MartianInitMissionActivity.class).setup().get();
        settle(1000);
        ViewGroup rows = (ViewGroup) act.findViewById(R.id.im_misson_view);
        rows.getChildAt(0).findViewById(R.id.mc_item_hint_grab).performClick();
        Intent page = shadowOf(act).getNextStartedActivity();
        settle(500);
        // Returned right away without rewinding either clock, so the stay is far below both limits
        // and the mission stays open.
        shadowOf(act).receiveResult(page, Activity.RESULT_OK, null);
        settle(1000);
        synchronized (state()) {
            assertFalse(state().missionStates.get(user.uid).urlMissionDone);
        }

        synchronized (state()) {
            MissionRoutes.MissionState m = state().missionStates.get(user.uid);
            // Level 1 and a withdraw day of today put the user in the state after a first
            // withdraw.
            m.initMissionLevel = 1;
            m.initMissionWithdrawnDay = BackendState.dayOf(System.currentTimeMillis());
        }
        // Reloads so the screen picks up the changed server state.
        act.loadMissions();
        settle(1000);
        act.withdrawButton.performClick();
        // Unlike getNextStartedActivity, this keeps the request code, which must be 30001 for the
        // poster.
        org.robolectric.shadows.ShadowActivity.IntentForResult share = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MartianInitMissionShareWithImageActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(30001, share.requestCode);
    }

    /**
     * Checks that web targets WebViewActivity with a URL containing path. It then fetches that URL
     * and expects the page to name the user by uid.
     */
    private static void assertAppwallPage(Intent web, String path, BackendState.User user) throws Exception {
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(WebViewActivity.INTENT_WEBVIEW_URL);
        // The URL itself is the failure message, so a mismatch shows which page was opened.
        assertTrue(url, url.contains(path));
        // The URL goes through ServerAddress.resolve before a plain HttpURLConnection fetches it
        // with GET.
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerAddress.resolve(url)).openConnection();
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            // The delimiter "\\A" makes the whole body one token. An empty body would make next()
            // throw NoSuchElementException.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户 " + user.uid));
        }
    }

    /** The remote options as the app loads them at start. */
    private static void loadOptions() throws Exception {
        MartianConfigSingleton app = MartianConfigSingleton.getInstance();
        // Keeps the current options object for a reference comparison, since only a new object
        // shows that load finished.
        WXOptions before = app.remoteConfig.getConfig();
        app.remoteConfig.load();
        // Polls every 100 ms, up to 100 times (about 10 s). If no new object arrives, the method
        // returns without failing and the caller's assertions fail instead.
        for (int i = 0; i < 100 && app.remoteConfig.getConfig() == before; i++) {
            settle(100);
        }
    }
}
