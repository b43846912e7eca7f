/*
 * Exercises the friend red-packet card screens against the backend replacement: the tab with its
 * grid, the card detail, the paged list of all cards and the list of cards to activate. Each test
 * seeds users and cards in the shared BackendState under its lock, mostly through cardWithFriend,
 * builds the activity and lets requests answer with settle. It then clicks grid cells, list rows
 * or popup buttons and checks toasts, popup texts, started intents and the server's records.
 * Popups are read from the application shadow's latest popup window and flattened to text by
 * texts. Grid taps go through tap, which waits out the tab's grab throttle between taps.
 */
package com.lordarex.hbnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.backend.BackendServer;
import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.libmars.utils.PreferenceUtil;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.activity.MartianPhonePopupLoginActivity;
import com.lordarex.rpcard.adapter.RedpaperGridAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The friend red-packet tab, card detail, all cards / cards to activate. */
public class CardTest extends JobTest {

    // ---- The friend red-packet tab, hosted by MartianRedpaperCardActivity ----

    @Test
    public void friendCardGridGrabOpensCardDetail() throws Exception {
        BackendState.User me = login();
        BackendState.Card card = cardWithFriend(me, true);
        synchronized (state()) {
            me.coins = 150;
        }
        MartianRedpaperCardActivity act = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        // The tab loads coins and cards from the server, and 1.5 s of settling covers both
        // answers.
        settle(1500);
        assertEquals("我的金币：150",
                ((TextView) act.findViewById(R.id.martian_account_coins)).getText().toString());
        GridView grid = (GridView) act.findViewById(R.id.friend_redpaper_gridview);
        RedpaperGridAdapter adapter = (RedpaperGridAdapter) grid.getAdapter();
        // Some grid slots hold no card and return null, so the first real card is searched for
        // instead of assuming slot 0.
        int slot = firstCardSlot(adapter);
        assertEquals("好友甲", adapter.getCard(slot).getNickname());

        grid.performItemClick(null, slot, slot);
        settle(1500);
        // The server records the grab as pending under the key "uid/rcid", e.g. "7/12" for uid 7
        // and card 12.
        assertTrue(state().pendingGrabs.containsKey(me.uid + "/" + card.rcid));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MartianRedpaperCardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("REDPAPER_CARD_INFORMATION").contains("好友甲"));
        assertNull(adapter.getCard(slot));
    }

    @Test
    public void loggedOutShowsTwoPlaceholdersAndTapsAskForLoginThenThrottle() throws Exception {
        // There is no login() here, so the app has no stored login.
        MartianRedpaperCardActivity act = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(500);
        GridView grid = (GridView) act.findViewById(R.id.friend_redpaper_gridview);
        RedpaperGridAdapter adapter = (RedpaperGridAdapter) grid.getAdapter();
        int cards = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            cards += adapter.getCard(i) == null ? 0 : 1;
        }
        // Even when logged out, the grid holds exactly two cards among its slots.
        assertEquals(2, cards);
        int slot = firstCardSlot(adapter);
        grid.performItemClick(null, slot, slot);
        assertEquals("登录后才能领该红包", ShadowToast.getTextOfLatestToast());
        assertEquals(MartianPhonePopupLoginActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // A second tap right away falls inside the grab throttle: it only shows a toast and starts
        // nothing.
        grid.performItemClick(null, slot, slot);
        assertEquals("抢太快啦，等.等.等会儿", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void grabWithMoneyAsksToShareThenSharedGrabOpensDetail() throws Exception {
        BackendState.User me = login();
        cardWithFriend(me, true);
        cardWithFriend(me, true);
        // Both values are set before the tab is built. With them, the first grab below brings up
        // the share popup with its deposit view instead of opening the detail.
        state().grabMoneyPercent = 100;
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "count_pref_grab_redpaper", 5);
        MartianRedpaperCardActivity act = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(1500);
        GridView grid = (GridView) act.findViewById(R.id.friend_redpaper_gridview);

        // closing the popup without sharing: the grab is lost
        tap(grid, "好友甲");
        settle(1500);
        PopupWindow share = latestPopup();
        assertEquals(View.VISIBLE, share.getContentView().findViewById(R.id.fr_deposit_view).getVisibility());
        share.dismiss();
        settle(500);
        // Dismissing without sharing loses the grab: a new popup says sharing is required, and no
        // detail opens.
        assertTrue(texts(latestPopup()).contains("必须分享才能领取该红包"));
        assertNull(shadowOf(act).getNextStartedActivity());

        // sharing through WeChat opens the detail
        tap(grid, "好友甲");
        settle(1500);
        share = latestPopup();
        // Clicking fr_grab closes the share popup and then opens the card detail.
        share.getContentView().findViewById(R.id.fr_grab).performClick();
        settle(500);
        assertFalse(share.isShowing());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MartianRedpaperCardDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inactiveCardIsActivatedByInviteeOrNotifiedByInviter() throws Exception {
        BackendState.User me = login();
        BackendState.Card mine;
        synchronized (state()) {
            BackendState.User inviter = state().newUser("师父");
            state().setInviter(me, inviter);
            // setInviter creates a card for the invited user and appends it. This card is mine,
            // listed in the grid under my inviter's nickname.
            mine = state().cards.get(state().cards.size() - 1);
        }
        cardWithFriend(me, false);
        MartianRedpaperCardActivity act = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(1500);
        GridView grid = (GridView) act.findViewById(R.id.friend_redpaper_gridview);

        // the friend I invited has to activate: I can only notify
        tap(grid, "好友甲");
        settle(500);
        PopupWindow notify = latestPopup();
        assertTrue(texts(notify).contains("通知好友激活该红包卡"));
        notify.getContentView().findViewById(R.id.fr_known).performClick();
        settle(1000);
        assertTrue(texts(latestPopup()).contains("等待好友激活"));

        // my own card to activate, first with too few coins: the server refuses
        tap(grid, "师父");
        settle(500);
        PopupWindow activate = latestPopup();
        assertTrue(texts(activate).contains("激活该红包卡需消费100金币"));
        // Activation costs 100 coins and the new user has fewer, so the server refuses and the
        // card stays inactive.
        activate.getContentView().findViewById(R.id.fr_active).performClick();
        settle(1500);
        assertEquals("金币不足，无法激活", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine.active);

        synchronized (state()) {
            // After 150 more coins the retry succeeds and leaves 50, so the activation took 100.
            state().addCoins(me, 150, "测试");
        }
        tap(grid, "师父");
        settle(500);
        latestPopup().getContentView().findViewById(R.id.fr_active).performClick();
        settle(1500);
        assertEquals(1, mine.active);
        assertEquals(50, me.coins);
        assertTrue(texts(latestPopup()).contains("成功激活红包卡"));
    }

    @Test
    public void invitePopupSharesOnWeixinOrQq() throws Exception {
        login();
        MartianRedpaperCardActivity act = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(1000);
        // The invite button opens a popup. Sharing to the circle closes it and starts the
        // share-with-image screen.
        act.findViewById(R.id.fr_invite_button).performClick();
        PopupWindow invite = latestPopup();
        invite.getContentView().findViewById(R.id.fr_share_circle).performClick();
        assertFalse(invite.isShowing());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MartianShareWithImageActivity.class.getName(), next.getComponent().getClassName());

        act.findViewById(R.id.fr_invite_button).performClick();
        // The QQ friend share starts no screen; after settling, a popup reports the invite as
        // done.
        latestPopup().getContentView().findViewById(R.id.fr_share_qqfriend).performClick();
        settle(1000);
        assertTrue(texts(latestPopup()).contains("邀请成功"));
    }

    @Test
    public void floatAdShowsAdvertisedAppToDownloadElseTuiaWallWhichHidesWithoutAd() throws Exception {
        login();
        MartianRedpaperCardActivity act = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(1000);
        View wall = act.findViewById(R.id.fr_float_ads_view);
        // With no advertised apps, the float ad view stays hidden with a single child and the
        // float icon is gone.
        assertEquals(View.GONE, wall.getVisibility());
        assertEquals(1, ((ViewGroup) wall).getChildCount());
        assertEquals(View.GONE, act.findViewById(R.id.fr_float_ads).getVisibility());

        synchronized (state()) {
            state().adApps.add(BackendServer.map("id", "game", "name", "好玩游戏", "title", "好玩游戏",
                    "packageName", "com.example.game", "appPromote", "rp",
                    "downloadUrl", "http://dl.example/apk/game.apk", "downloadDirectly", true,
                    "downloadHint", false));
        }
        // Ads are fetched when the tab loads, so a new activity is built after the ad app is
        // seeded.
        act = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(1000);
        View icon = act.findViewById(R.id.fr_float_ads);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        settle(500);
        assertEquals("已开始下载好玩游戏", ShadowToast.getTextOfLatestToast());
        // With downloadDirectly set, the click queues exactly one request with the system
        // DownloadManager and shows a toast naming the app.
        assertEquals(1, shadowOf((DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void rateCardAsksToRateFirstAndRatingKeepsTheLogin() throws Exception {
        BackendState.User me = login();
        MartianConfigSingleton.getInstance().activateVip(1);
        cardWithFriend(me, true).invitee = -3;
        MartianRedpaperCardActivity act = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(1500);
        GridView grid = (GridView) act.findViewById(R.id.friend_redpaper_gridview);
        tap(grid, "");
        settle(500);
        latestPopup().getContentView().findViewById(R.id.fr_gotorate).performClick();
        // Choosing to rate marks the app as rated while the login stays, and it opens an
        // ACTION_VIEW intent.
        assertTrue(MartianConfigSingleton.getInstance().isAppRated());
        assertTrue(MartianConfigSingleton.getInstance().isRpLoggedIn());
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).getNextStartedActivity().getAction());
    }

    @Test
    public void grabRefusedByServerShowsItsReason() throws Exception {
        BackendState.User me = login();
        BackendState.Card card = cardWithFriend(me, true);
        MartianRedpaperCardActivity act = Robolectric.buildActivity(MartianRedpaperCardActivity.class).setup().get();
        settle(1500);
        // The friend grabs the card on the server after the tab has loaded. The grid still offers
        // the card, but the server refuses the grab.
        friendGrabbed(card);
        GridView grid = (GridView) act.findViewById(R.id.friend_redpaper_gridview);
        int slot = firstCardSlot((RedpaperGridAdapter) grid.getAdapter());
        grid.performItemClick(null, slot, slot);
        settle(1500);
        assertTrue(texts(latestPopup()).contains("红包被好友抢走了"));
        // A refused grab shows the server's reason in a popup and opens no detail.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    // ---- Card detail ----

    @Test
    public void detailCountsDownOnServerTimeThenGrabCreditsTheUser() throws Exception {
        BackendState.User me = login();
        BackendState.Card card = cardWithFriend(me, true);
        // On the local clock, the card becomes ready 4 s from now.
        long ready = System.currentTimeMillis() + 4000;
        card.nextGrabTime = ready;
        MartianRedpaperCardDetailActivity detail = Robolectric.buildActivity(
                MartianRedpaperCardDetailActivity.class, detailIntent(card, "好友甲")).setup().get();
        TextView button = (TextView) detail.findViewById(R.id.tv_start);
        // Before the ready time, the button reads "准备中", and a grab only shows a toast.
        assertEquals("准备中", button.getText().toString());
        detail.onGrabClick(button);
        assertEquals("红包尚未准备好哦", ShadowToast.getTextOfLatestToast());
        settle(1500);
        // After the first settle, the keyword line shows a countdown containing a digit.
        assertTrue(((TextView) detail.findViewById(R.id.rp_keyword)).getText().toString().matches(".*\\d.*"));
        // Waits on the app's server-corrected clock, local time plus diffServerTime, because the
        // screen counts down on that clock. It can differ from the local clock by the Date
        // header's whole-second rounding.
        while (System.currentTimeMillis() + MTHttpGetParams.diffServerTime < ready) {
            settle(300);
        }
        // A further 1.1 s of clock lets the screen pass the ready time before the button is read.
        settle(1100);
        assertEquals("立即领取", button.getText().toString());

        int coins = me.coins;
        detail.onGrabClick(button);
        settle(1500);
        assertEquals(1, card.grabCount);
        assertTrue(me.coins > coins);
        assertEquals("已领取", button.getText().toString());
        // The result popup shows the gain with a plus sign; e.g. going from 10 to 25 coins it
        // reads "+15".
        assertTrue(texts(latestPopup()).contains("+" + (me.coins - coins)));
        detail.onGrabClick(button);
        // A second grab of the same card is refused locally with a toast.
        assertEquals("您已领取过该红包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailGrabOfCardTheFriendTookShowsTaken() throws Exception {
        BackendState.User me = login();
        BackendState.Card card = cardWithFriend(me, true);
        long shownReady = System.currentTimeMillis() - 60000;
        friendGrabbed(card);
        // stale copies the card as a list would have last seen it: active and ready a minute ago.
        // Meanwhile, on the server, the friend has taken it.
        BackendState.Card stale = new BackendState.Card();
        stale.rcid = card.rcid;
        stale.active = 1;
        stale.nextGrabTime = shownReady;
        MartianRedpaperCardDetailActivity detail = Robolectric.buildActivity(
                MartianRedpaperCardDetailActivity.class, detailIntent(stale, "好友甲")).setup().get();
        TextView button = (TextView) detail.findViewById(R.id.tv_start);
        detail.onGrabClick(button);
        settle(1500);
        assertTrue(texts(latestPopup()).contains("你的红包被好友抢走了"));
        // The server's refusal leaves the button on "立即领取".
        assertEquals("立即领取", button.getText().toString());
    }

    // ---- All cards and cards to activate ----

    @Test
    public void allCardsPageByTenAndGrabOpensDetail() throws Exception {
        BackendState.User me = login();
        for (int i = 0; i < 12; i++) {
            // Twelve cards make one full page of ten plus two more.
            cardWithFriend(me, true);
        }
        // With grabMoneyPercent at 0, the grab below goes straight to the detail without a share
        // popup.
        state().grabMoneyPercent = 0;
        MartianWXVirtualAllRedpaperCardListActivity act =
                Robolectric.buildActivity(MartianWXVirtualAllRedpaperCardListActivity.class).setup().get();
        settle(1500);
        ListView list = (ListView) act.findViewById(R.id.friend_redpaper_unactived_gridview);
        TextView footer = (TextView) act.findViewById(R.id.tv_footer_text);
        // The adapter count includes one footer row, hence the minus 1: 11 rows mean 10 cards.
        assertEquals(10, list.getAdapter().getCount() - 1);
        assertEquals("点击加载更多", footer.getText().toString());
        ((View) footer.getParent()).performClick();
        // Clicking the footer's parent row asked for the next page, and settling lets that request
        // answer.
        settle(1500);
        assertEquals(12, list.getAdapter().getCount() - 1);
        assertEquals("已全部加载", footer.getText().toString());

        // The row is built straight from the adapter with no convert view, so its button can be
        // clicked without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.martian_rc_grab).performClick();
        settle(1500);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MartianRedpaperCardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, state().pendingGrabs.size());
    }

    @Test
    public void allCardsGrabWithMoneyIsClaimedBySharing() throws Exception {
        BackendState.User me = login();
        cardWithFriend(me, true);
        state().grabMoneyPercent = 100;
        MartianWXVirtualAllRedpaperCardListActivity act =
                Robolectric.buildActivity(MartianWXVirtualAllRedpaperCardListActivity.class).setup().get();
        settle(1500);
        ListView list = (ListView) act.findViewById(R.id.friend_redpaper_unactived_gridview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.martian_rc_grab).performClick();
        settle(1500);
        PopupWindow share = latestPopup();
        // The share popup shows the money with a "¥" prefix.
        assertTrue(((TextView) share.getContentView().findViewById(R.id.fr_money)).getText().toString().startsWith("¥"));
        long before = System.currentTimeMillis();
        share.getContentView().findViewById(R.id.fr_grab).performClick();
        settle(500);
        assertEquals(MartianRedpaperCardDetailActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Claiming by sharing writes the latest coins-grab time preference. The 2 s slack allows
        // for that time being taken on the app's server-corrected clock.
        assertTrue(PreferenceUtil.get(RuntimeEnvironment.getApplication(),
                MartianConfigSingleton.LATEST_COINS_GRAB_TIME_PREF, 0L) >= before - 2000);
    }

    /** With share ads on (the default), about every other share carries the advertised page. */
    @Test
    public void allCardsSharesCarryTheShareAd() throws Exception {
        login();
        synchronized (state()) {
            state().adApps.add(BackendServer.map("id", "game", "title", "好玩游戏", "desc", "快来玩",
                    "homepageUrl", "http://game.example/"));
        }
        MartianWXVirtualAllRedpaperCardListActivity act =
                Robolectric.buildActivity(MartianWXVirtualAllRedpaperCardListActivity.class).setup().get();
        settle(1000);
        // If each share carried the ad with a chance of one half, all thirty missing it would
        // happen about 0.5^30, roughly once in a billion runs.
        for (int i = 0; i < 30; i++) {
            act.shareRedpaperToSession(act, false, null, 0);
        }
        boolean adShared = false;
        // Each share is checked through what the share manager logs under its tag; the ad line is
        // the title and homepage URL joined by a space.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WeixinShareManager")) {
            adShared |= item.msg.contains("好玩游戏 http://game.example/");
        }
        assertTrue(adShared);
    }

    @Test
    public void cardsToActivateActivateOrNotifyFriend() throws Exception {
        BackendState.User me = login();
        // This card is inactive and its activation deadline passed a second ago, so it is expired.
        cardWithFriend(me, false).activeDeadline = System.currentTimeMillis() - 1000;
        BackendState.Card mine;
        synchronized (state()) {
            BackendState.User inviter = state().newUser("师父");
            state().setInviter(me, inviter);
            mine = state().cards.get(state().cards.size() - 1);
            // 100 coins is exactly the activation price, so activating leaves 0.
            state().addCoins(me, 100, "测试");
        }
        cardWithFriend(me, false);
        MartianWXVirtualFriendRedpaperActiveActivity act =
                Robolectric.buildActivity(MartianWXVirtualFriendRedpaperActiveActivity.class).setup().get();
        settle(1500);
        ListView list = (ListView) act.findViewById(R.id.friend_redpaper_unactived_gridview);
        // Three cards plus the footer row.
        assertEquals(3, list.getAdapter().getCount() - 1);
        // Row 2 is the oldest card, the expired one, and its button only brings up the expiry
        // popup.
        list.getAdapter().getView(2, null, list).findViewById(R.id.fr_invite_active).performClick();
        settle(500);
        assertTrue(texts(latestPopup()).contains("红包卡已过期"));
        latestPopup().dismiss();
        // newest first: the friend's card (I invited) is row 0, mine to activate row 1
        list.getAdapter().getView(0, null, list).findViewById(R.id.fr_invite_active).performClick();
        settle(500);
        PopupWindow notify = latestPopup();
        assertTrue(texts(notify).contains("通知好友激活该红包卡"));
        notify.getContentView().findViewById(R.id.fr_known).performClick();
        settle(1000);
        assertTrue(texts(latestPopup()).contains("通知成功，静待好友激活红包卡"));

        // Row 1 is my own card to activate.
        list.getAdapter().getView(1, null, list).findViewById(R.id.fr_invite_active).performClick();
        settle(500);
        latestPopup().getContentView().findViewById(R.id.fr_active).performClick();
        settle(1500);
        assertEquals(1, mine.active);
        assertEquals(0, me.coins);
        assertTrue(texts(latestPopup()).contains("成功激活红包卡"));
    }

    // ---- helpers ----

    /** A card between the logged-in user (inviter) and a new friend (active: ready to grab). */
    private BackendState.Card cardWithFriend(BackendState.User me, boolean active) {
        // All reads and writes happen under the state lock, because the server answers on other
        // threads.
        synchronized (state()) {
            BackendState.User friend = state().newUser("好友甲");
            state().setInviter(friend, me);
            // setInviter creates the card between the two users and appends it, so the last card
            // in the list is the new one.
            BackendState.Card c = state().cards.get(state().cards.size() - 1);
            c.active = active ? 1 : 0;
            // ready for a minute already: the app's server clock comes from the whole-second Date header
            c.nextGrabTime = System.currentTimeMillis() - 60000;
            return c;
        }
    }

    /** The friend grabbed the card on the server: it is not ready again for a while. */
    private void friendGrabbed(BackendState.Card card) {
        synchronized (state()) {
            // The grab is recorded for the card's invitee, the friend, and the card's next grab
            // time moves an hour ahead.
            BackendState.Grab g = new BackendState.Grab();
            g.rcid = card.rcid;
            g.uid = card.invitee;
            state().grabs.add(g);
            card.nextGrabTime = System.currentTimeMillis() + 3600 * 1000L;
        }
    }

    /** The intent MartianRedpaperCardDetailActivity.launch puts together for the card. */
    private static Intent detailIntent(BackendState.Card c, String nickname) {
        // Only rcid, active, nextGrabTime and nickname are written. The nickname is inserted as it
        // stands, so it must not contain quotes or backslashes.
        String json = "{\"rcid\":" + c.rcid + ",\"active\":" + c.active + ",\"nextGrabTime\":" + c.nextGrabTime
                + ",\"nickname\":\"" + nickname + "\"}";
        return new Intent(RuntimeEnvironment.getApplication(), MartianRedpaperCardDetailActivity.class)
                .putExtra("REDPAPER_CARD_INFORMATION", json);
    }

    /**
     * Starts far in the past so the first tap never waits. Using half of Long.MIN_VALUE keeps now
     * minus lastTap from overflowing; with Long.MIN_VALUE itself the difference would wrap to a
     * negative value and the wait loop would never end.
     */
    private long lastTap = Long.MIN_VALUE / 2;

    /**
     * Taps the first grid card of that nickname, after the tab's 1.5 s grab throttle (on the app's
     * server-corrected clock) has passed since the last tap.
     */
    private void tap(GridView grid, String nickname) throws InterruptedException {
        // Waiting 1600 ms gives 100 ms of margin over the 1.5 s throttle.
        while (TimeUtil.getCurrentTime() - lastTap < 1600) {
            settle(100);
        }
        RedpaperGridAdapter adapter = (RedpaperGridAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getCard(i) != null && nickname.equals(adapter.getCard(i).getNickname())) {
                grid.performItemClick(null, i, i);
                // The tap time is taken on the same server-corrected clock that the throttle uses.
                lastTap = TimeUtil.getCurrentTime();
                return;
            }
        }
        // Fails when no filled slot carries that nickname.
        throw new AssertionError("no card of " + nickname);
    }

    private static int firstCardSlot(RedpaperGridAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getCard(i) != null) {
                return i;
            }
        }
        // Returns -1 when every slot is empty.
        return -1;
    }

    static PopupWindow latestPopup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails the test when no popup has been shown yet.
        assertNotNull(p);
        return p;
    }

    static String texts(PopupWindow popup) {
        // Holds the text of every TextView in the popup, depth first, each followed by '|', so a
        // contains check can match any single label.
        StringBuilder sb = new StringBuilder();
        collect(popup.getContentView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // Buttons are TextViews too, so their labels are collected as well.
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
