/*
 * Covers the mission center fragment, reached either as a tab of MainActivity or inside
 * MartianMissionCenterActivity. The tests seed backend state under its lock, drive check-ins,
 * reward grabs and row taps, and then check both the server's records and what the fragment shows.
 * Server replies are awaited with settle(). Some results are checked through the latest popup
 * window or dialog, so the order of taps decides which popup a check sees. The two static helpers
 * are package-visible so other tests can reach the tab and its popups.
 */
package com.lordarex.hbnews.cardshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.hbnews.activity.MartianInviteFriendActivity;
import com.lordarex.hbnews.activity.MartianMissionCenterActivity;
import com.lordarex.hbnews.activity.MartianRedpaperCardActivity;
import com.lordarex.hbnews.activity.MoneyWithdrawRankListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MissionCenterTest extends JobTest {

    /** The 任务 tab of MainActivity checks in, draws the 7-day strip and the withdraw ticker. */
    @Test
    public void missionTabChecksInWithStripAndTicker() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            // dayOf gives a day number, so today minus d is the day d days ago.
            long today = BackendState.dayOf(System.currentTimeMillis());
            for (int d = 20; d > 11; d--) { // nine check-ins of a broken run: the tenth in all pays the bonus
                user.checkinDays.add(today - d);
            }
            // A second user's withdrawal gives the ticker something to show. The ticker is
            // expected to show this 300 as 3元.
            BackendState.User other = state().newUser("提现达人");
            state().addMoney(other, 500, "测试");
            state().withdraw(other, "MONEY", 300, 4, "wx", "张三");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        MissionCenterFragment mc = openMissionTab(main);
        assertEquals("签到", mc.signButton.getText().toString());
        GridView strip = mc.missionGridView;
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(7, strip.getAdapter().getCount());
        assertEquals(Integer.valueOf(-1), strip.getAdapter().getItem(6));

        mc.signButton.performClick();
        settle(1000);
        synchronized (state()) {
            // The nine seeded days plus today's check-in make ten.
            assertEquals(10, user.checkinDays.size());
            assertEquals(10 + 200, user.coins); // the day and the bonus
        }
        assertEquals("已签到", mc.signButton.getText().toString());
        assertEquals("已累计签到 10天,签满20天送200金币", mc.signBonusText.getText().toString());
        PopupWindow reward = latestPopup();
        assertNotNull(reward);
        assertEquals("签到成功", ((TextView) reward.getContentView().findViewById(R.id.fr_title)).getText().toString());

        // a second tap only says so
        mc.signButton.performClick();
        // No settle comes before this check, so the toast is expected straight from the tap.
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());

        // the ticker tells of everybody's withdraws
        assertEquals(View.VISIBLE, mc.tipsView.getVisibility());
        // The ticker text is also the failure message, so a mismatch shows what was really
        // displayed.
        assertTrue(mc.tipsTexts[0], mc.tipsTexts[0].contains("提现了3元现金到微信"));
        mc.tipsSwitcher.performClick();
        assertEquals(MoneyWithdrawRankListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** On the 7th day the cash gift comes through the grab popup; the mission rows open their screens. */
    @Test
    public void cashDayGoesThroughGrabPopupAndRowsOpenTheirScreens() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            long today = BackendState.dayOf(System.currentTimeMillis());
            // Seeding the six days before today makes today the seventh day of the strip, the cash
            // day.
            for (int d = 6; d >= 1; d--) {
                user.checkinDays.add(today - d);
            }
        }
        MartianMissionCenterActivity act = Robolectric.buildActivity(MartianMissionCenterActivity.class).setup().get();
        settle(1000);
        MissionCenterFragment mc = (MissionCenterFragment) act.getSupportFragmentManager().findFragmentByTag("mission_center_fragment");
        assertEquals("签到获得现金礼包", mc.signHintText.getText().toString());
        mc.signButton.performClick();
        settle(300);
        synchronized (state()) {
            assertEquals(6, user.checkinDays.size()); // nothing yet: the popup asks first
        }
        // Opening the grab dialog is what finally sends the check-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.rd_grab_open).performClick();
        settle(1000);
        synchronized (state()) {
            assertEquals(7, user.checkinDays.size());
            // Only a lower bound on the cash is checked.
            assertTrue(user.deposit >= BackendState.CHECKIN_CASH_MIN);
        }
        assertEquals("获得签到奖励", ((TextView) latestPopup().getContentView()
                .findViewById(R.id.fr_option_hint1)).getText().toString());

        // 邀请好友 (code 0) and 偷好友红包 (code 3) rows
        ViewGroup daily = (ViewGroup) mc.getView().findViewById(R.id.mc_dairly_mission_view);
        // Child positions follow the row codes, so child 0 is the invite row and child 3 is the
        // steal row.
        daily.getChildAt(0).findViewById(R.id.mc_item_hint_grab).performClick();
        assertEquals(MartianInviteFriendActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        daily.getChildAt(3).findViewById(R.id.mc_item_hint_grab).performClick();
        assertEquals(MartianRedpaperCardActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The new user's red packet (grab_fresh_redpaper.do), the x2 news task with its countdown,
     * the withdraw privilege.
     */
    @Test
    public void freshRedpaperDoubleNewsAndWithdrawPrivilege() throws Exception {
        BackendState.User user = login();
        synchronized (state()) { // x2 video started earlier, on another device
            state().missionStates.put(user.uid, new com.lordarex.backend.MissionRoutes.MissionState());
            // The video window ends an hour from now (3600_000 ms), so the fragment must show it
            // as running and already taken.
            state().missionStates.get(user.uid).freshVideoWatchingEnd = System.currentTimeMillis() + 3600_000L;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openMissionTab does its own settle, so no wait is needed after setup.
        MissionCenterFragment mc = openMissionTab(main);
        assertEquals(View.VISIBLE, mc.videoCountdown.getVisibility());
        assertEquals("已领取", mc.videoHintGrab.getText().toString());
        assertEquals("立即领取", mc.freshHintGrab.getText().toString());
        mc.freshHintGrab.performClick();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.rd_grab).performClick();
        settle(1000);
        synchronized (state()) {
            assertEquals(0, user.freshRedpaper);
            // This deposit of 100 is the 1元 in the toast, which matches the 300 shown as 3元 above.
            assertEquals(100, user.deposit);
        }
        assertEquals("1元 + 100金币", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", mc.freshHintGrab.getText().toString());
        mc.freshHintGrab.performClick();
        assertEquals("新手红包已领取", ShadowToast.getTextOfLatestToast());

        // x2 news: started on the server, a countdown replaces the icon, the dialog leads to the news tab
        assertEquals(View.GONE, mc.newsCountdown.getVisibility());
        mc.newsHintGrab.performClick();
        settle(1000);
        synchronized (state()) {
            // The end time being in the future shows the server started the reading window on this
            // tap.
            assertTrue(server.getState().missionStates.get(user.uid).freshNewsReadingEnd > System.currentTimeMillis());
        }
        assertEquals(View.VISIBLE, mc.newsCountdown.getVisibility());
        assertEquals("已领取", mc.newsHintGrab.getText().toString());
        // The popup's button leads to MainActivity, which is where the news is read.
        latestPopup().getContentView().findViewById(R.id.fr_option_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mc.newsHintGrab.performClick();
        assertEquals("双倍奖励特权已领取", ShadowToast.getTextOfLatestToast());

        // withdraw privilege: granted locally, once
        mc.getView().findViewById(R.id.mc_withdraw_hint_grab).performClick();
        settle(300);
        assertEquals("获得永久特权", ((TextView) latestPopup().getContentView()
                .findViewById(R.id.fr_option_hint1)).getText().toString());
        assertEquals("已领取", ((TextView) mc.getView().findViewById(R.id.mc_withdraw_hint_grab)).getText().toString());
        mc.getView().findViewById(R.id.mc_withdraw_hint_grab).performClick();
        assertEquals("特权已领取", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A tap made logged out asks for login with its row's code (100 check-in) and the
     * mission center resumes it on return; a check-in the server refuses is told to the user.
     */
    @Test
    public void loginReturnResumesCheckinAndRefusalIsShown() throws Exception {
        MartianMissionCenterActivity act = Robolectric.buildActivity(MartianMissionCenterActivity.class).setup().get();
        settle(500);
        MissionCenterFragment mc = (MissionCenterFragment) act.getSupportFragmentManager().findFragmentByTag("mission_center_fragment");
        mc.signButton.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A logged-out tap starts a login screen for result, and the request code tells which row
        // to resume.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);

        BackendState.User user = login();
        // Handing a successful result back makes the mission center replay the check-in for the
        // user now logged in.
        shadowOf(act).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null);
        settle(1500);
        synchronized (state()) {
            assertEquals(1, user.checkinDays.size());
        }
        assertEquals("签到成功", ((TextView) latestPopup().getContentView().findViewById(R.id.fr_title)).getText().toString());

        // another user, whom the server has checked in meanwhile (another device)
        BackendState.User second = login();
        // After logging in as another user, the fragment reloads its account and shows the button
        // as not yet signed.
        mc.refreshAccount();
        settle(1000);
        assertEquals("签到", mc.signButton.getText().toString());
        synchronized (state()) {
            // The server checks the second user in behind the fragment's back, so the next tap is
            // refused with the server's message.
            state().checkin(second);
        }
        mc.signButton.performClick();
        settle(1000);
        assertEquals("抱歉,签到失败:今日已签到", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the 任务 tab (the one before 我的) and returns its fragment once loaded. */
    static MissionCenterFragment openMissionTab(MainActivity main) throws Exception {
        ViewGroup tabs = (ViewGroup) main.findViewById(android.R.id.tabs);
        // The second-to-last tab is tapped; with four tabs that is index 2.
        tabs.getChildAt(tabs.getChildCount() - 2).performClick();
        settle(1500);
        // Searches the support fragments for the mission fragment and fails the test if the tab
        // did not create one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MissionCenterFragment) {
                return (MissionCenterFragment) f;
            }
        }
        throw new AssertionError("no mission tab");
    }

    static PopupWindow latestPopup() {
        // The latest popup is read from the application shadow, so it is the most recent popup in
        // the app, whichever screen opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
