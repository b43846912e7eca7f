/*
 * Exercises the app-wall task flow end to end. Each test logs in, seeds the backend through
 * state() or plain HTTP calls to the server, and builds real activities with Robolectric. It waits
 * with settle() for network replies, then clicks views and checks toasts, popups, dialogs,
 * download requests and started intents. Each started intent is read once, so the order of
 * getNextStartedActivity calls matters. The helpers strip the JSON envelope, fetch server paths,
 * fake an installed app and flatten a view tree to text.
 */
package com.lordarex.hbnews.appwall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianRedpaperCardActivity;
import com.lordarex.hbnews.activity.MartianRedpaperCardDetailActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.rpcard.adapter.RedpaperGridAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** App-wall tasks: offered on a card grab, claimed, listed, done sub-task by sub-task. */
public class AppwallTest extends JobTest {

    @Test
    public void vipCardGrabOffersTaskWhichIsClaimedAndListed() throws Exception {
        BackendState.User me = login();
        // VIP is switched on so the card grab can offer an app-wall task;
        // vipGrabWithNoTaskLeftOpensCardDetail covers the same path when no task is left.
        MartianConfigSingleton.getInstance().activateVip(1);
        // Backend state is changed only under its own lock, the same one the tests take whenever
        // they read or write it.
        synchronized (state()) {
            BackendState.User friend = state().newUser("好友甲");
            state().setInviter(friend, me);
            state().cards.get(0).active = 1;
            // A next grab time one minute in the past makes the first card grabbable right away.
            state().cards.get(0).nextGrabTime = System.currentTimeMillis() - 60000;
        }
        MartianRedpaperCardActivity cards = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(1500);
        GridView grid = (GridView) cards.findViewById(R.id.friend_redpaper_gridview);
        RedpaperGridAdapter adapter = (RedpaperGridAdapter) grid.getAdapter();
        // Skips leading grid slots that have no card, so the click lands on the first real card.
        int slot = 0;
        while (adapter.getCard(slot) == null) {
            slot++;
        }
        // The view argument is null, and position and id are both the slot index.
        grid.performItemClick(null, slot, slot);
        settle(2000);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(offer);
        assertTrue(((TextView) offer.getContentView().findViewById(R.id.appwall_coins)).getText().toString()
                .endsWith("150金币"));
        offer.getContentView().findViewById(R.id.task_grab).performClick();
        settle(1500);
        // The server now holds exactly one claimed task, which proves the claim went through.
        assertEquals(1, state().appwallTasks.size());
        assertEquals("任务领取成功", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // once, in order.
        Intent listIntent = shadowOf(cards).getNextStartedActivity();
        assertEquals(MartianAppwallTaskListActivity.class.getName(), listIntent.getComponent().getClassName());

        MartianAppwallTaskListActivity list = Robolectric.buildActivity(MartianAppwallTaskListActivity.class, listIntent)
                .setup().get();
        // Setting up the list already starts a detail screen. Taking it from the queue here makes
        // the later getNextStartedActivity return the intent from the row click.
        assertEquals(MartianAppwallTaskDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        settle(1500);
        ListView listView = (ListView) list.findViewById(R.id.appwall_listview);
        assertEquals(1, list.adapter.getCount());
        assertTrue(texts(listView.getAdapter().getView(0, null, listView)).contains("记账本"));
        assertEquals("已全部加载", ((TextView) list.findViewById(R.id.tv_footer_text)).getText().toString());
        listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MartianAppwallTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its task on as JSON, and awid 1001 is the task just claimed.
        assertTrue(detail.getStringExtra(MartianAppwallTaskDetailActivity.EXTRA_TASK_JSON).contains("\"awid\":1001"));
    }

    @Test
    public void detailStartsAndFinishesSubTasksAndCreditsTheReward() throws Exception {
        BackendState.User me = login();
        // Claims task 1001 straight from the server with installed=true and keeps the whole
        // response envelope for data().
        String json = get("claim_appwall.do?uid=" + me.uid + "&token=" + me.token + "&awid=1001&installed=true");
        // Without this package, starting the sub-task would have no launch target.
        installApp("com.example.notebook");
        ActivityController<MartianAppwallTaskDetailActivity> c = Robolectric.buildActivity(
                MartianAppwallTaskDetailActivity.class, new Intent().putExtra(
                        MartianAppwallTaskDetailActivity.EXTRA_TASK_JSON, data(json)))
                .setup();
        MartianAppwallTaskDetailActivity detail = c.get();
        settle(1000);
        TextView start = (TextView) detail.findViewById(R.id.appwall_detail_start);
        assertEquals("开始任务", start.getText().toString());
        // Coins are read before starting, so the reward shows up as an exact difference.
        int coins = me.coins;
        detail.onStartClick(start);
        settle(1000);
        assertEquals("com.example.notebook",
                shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        // Pausing and resuming stands in for coming back from the launched app. The resume leads
        // to the 50-coin credit checked next.
        c.pause().resume();
        settle(1500);
        assertEquals(coins + 50, me.coins);
        assertTrue(texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .contains("+50金币"));
        // The null check makes a missing next sub-task fail the assertion instead of throwing.
        assertEquals("次日再次打开", detail.startSubTask == null ? null : detail.startSubTask.getContent());
    }

    @Test
    public void notInstalledAppIsDownloadedBeforeAnySubTaskStarts() throws Exception {
        BackendState.User me = login();
        // installed=false makes the task's app count as absent, so starting has to download it
        // first.
        String json = get("claim_appwall.do?uid=" + me.uid + "&token=" + me.token + "&awid=1002&installed=false");
        MartianAppwallTaskDetailActivity detail = Robolectric.buildActivity(MartianAppwallTaskDetailActivity.class,
                new Intent().putExtra(MartianAppwallTaskDetailActivity.EXTRA_TASK_JSON, data(json))).setup().get();
        settle(1000);
        detail.onStartClick(detail.findViewById(R.id.appwall_detail_start));
        // Before any download, the tap asks for confirmation in a dialog that names the apk.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("com.example.weather.apk"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        assertEquals("开始下载 天气通", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one DownloadManager request is expected after the positive button.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("com.example.weather.apk"));
        // No activity starts, because the sub-task waits for the download.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void vipGrabWithNoTaskLeftOpensCardDetail() throws Exception {
        BackendState.User me = login();
        // Claims awids 1001 to 1003 so that no task is left to offer. The responses are ignored.
        for (long awid = 1001; awid <= 1003; awid++) {
            get("claim_appwall.do?uid=" + me.uid + "&token=" + me.token + "&awid=" + awid);
        }
        MartianConfigSingleton.getInstance().activateVip(1);
        synchronized (state()) {
            BackendState.User friend = state().newUser("好友甲");
            state().setInviter(friend, me);
            state().cards.get(0).active = 1;
            state().cards.get(0).nextGrabTime = System.currentTimeMillis() - 60000;
        }
        MartianRedpaperCardActivity cards = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(1500);
        GridView grid = (GridView) cards.findViewById(R.id.friend_redpaper_gridview);
        RedpaperGridAdapter adapter = (RedpaperGridAdapter) grid.getAdapter();
        int slot = 0;
        while (adapter.getCard(slot) == null) {
            slot++;
        }
        grid.performItemClick(null, slot, slot);
        settle(2000);
        // With nothing to offer, no popup appears and the grab goes on to the card detail screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(MartianRedpaperCardDetailActivity.class.getName(),
                shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Cuts the value of the "data" member out of the envelope: it starts after the 7 characters of
     * "data": and stops before the final character. For {"code":0,"data":{"awid":1001}} it returns
     * {"awid":1001}. This needs data to be the last member and the text to end in its closing
     * brace.
     */
    private static String data(String envelope) {
        return envelope.substring(envelope.indexOf("\"data\":") + 7, envelope.length() - 1);
    }

    private String get(String path) throws Exception {
        // The path is appended to the hbnews.server system property, so that base URL must end
        // with a slash.
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("hbnews.server") + path).openConnection();
        // getInputStream throws on an error status, so a refused request fails the test. The body
        // is decoded as UTF-8.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The app is on the phone, with a launcher screen. */
    private static void installApp(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // A launcher activity and its MAIN/LAUNCHER filter are what let the package be resolved as
        // a launch target.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Walks the tree depth-first and appends each TextView's text followed by '|', including
     * Buttons and hidden views.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
