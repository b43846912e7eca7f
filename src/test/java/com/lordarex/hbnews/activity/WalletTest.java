/*
 * Exercises the wallet screens against the backend. Each test logs in, seeds BackendState while
 * holding its lock, opens screens with Robolectric, settles, and then compares displayed text with
 * the backend records. Screens are chained the way the app chains them: start() builds the
 * activity a screen last started and checks its class, and click() taps a view found by its text.
 * rows() and text() read lists with headers counted and footers dropped. host() opens a screen
 * directly with an explicit intent, and pageList() reaches a ViewPager page's list through the
 * fragment tag. Backend money is in hundredths of a yuan on screen, so 500 shows as 5元.
 */
package com.lordarex.hbnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.backend.BackendServer;
import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends JobTest {

    /** The coin balance, the exchange rate and the coin history (/v2/get_history_coins_list.do). */
    @Test
    public void coinsIncomeShowsAccountExchangeAndHistory() throws Exception {
        BackendState.User user = login();
        // The backend state is only changed while its monitor is held, as everywhere in this
        // class.
        synchronized (state()) {
            state().addCoins(user, 30, "签到奖励");
            state().addCoins(user, 20, "阅读奖励");
        }
        MartianCoinsIncomeActivity act = Robolectric.buildActivity(MartianCoinsIncomeActivity.class).setup().get();
        settle(1000);
        // 30 + 20 coins give the balance of 50, and the exchange line carries the rate.
        assertEquals("50", text(act, R.id.martian_current_money));
        assertEquals("1000金币=1元", text(act, R.id.martian_coins_exchange));
        assertEquals(2, act.adapter.getCount());
        // Row 0 is the entry added second, so the history lists the newest first.
        assertEquals("阅读奖励", ((TextView) act.adapter.getView(0, null, act.incomeListView)
                .findViewById(R.id.martian_income_title)).getText().toString());
    }

    /** Balances, the money and deposit histories, and the show-wealth reward after the poster is shared. */
    @Test
    public void moneyIncomeShowsBalancesHistoriesAndRewardsShowingWealth() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            state().addMoney(user, 300, "红包");
            state().addMoney(user, 50, "好友红包");
            state().addDeposit(user, 120, "签到现金礼包");
        }
        MartianMoneyIncomeActivity act = Robolectric.buildActivity(MartianMoneyIncomeActivity.class).setup().get();
        settle(1000);
        // Money is 300 + 50 = 350, shown as 3.5元. The 120 deposit is shown as 1.2元.
        assertEquals("3.5元", text(act, R.id.my_money));
        assertEquals("1.2元", text(act, R.id.my_deposit));

        // The first 明细 link opens the money history with its two entries, and the second opens the
        // deposit history with one.
        click(act, "明细", 0);
        Activity money = start(act, MartianHistoryMoneyListActivity.class);
        assertEquals(2, rows(money));
        click(act, "明细", 1);
        Activity deposit = start(act, MartianHistoryDepositListActivity.class);
        assertEquals(1, rows(deposit));

        // The show-wealth button starts the share screen, which is built from that same intent.
        act.findViewById(R.id.show_wealth).performClick();
        Intent shareIntent = shadowOf(act).getNextStartedActivity();
        MartianShareIncomeActivity share = Robolectric.buildActivity(MartianShareIncomeActivity.class, shareIntent)
                .setup().get();
        settle(500);
        click(share, "微信好友", 0);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // The share's RESULT_OK is fed back to the income screen by hand. After settling, the
        // reward appears as 10 coins both in the backend user and in the cached account.
        shadowOf(act).receiveResult(shareIntent, Activity.RESULT_OK, null);
        settle(1000);
        assertEquals(10, user.coins);
        assertEquals(10, MartianConfigSingleton.getInstance().rpAuthManager.getAccount().getCoins());
    }

    /**
     * Money to WeChat: the device check reports the emulator, 2004 binds WeChat, the retry
     * is paid at once and the order list opens with its popup.
     */
    @Test
    public void weixinWithdrawBindsWeixinOn2004ThenPaysAndListsTheOrder() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            state().addMoney(user, 500, "红包");
        }
        // Set before any screen opens. The first device report then has 1000 as its second
        // element, checked after the withdraw screen loads.
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:9/test-keys");
        MartianMoneyIncomeActivity income = Robolectric.buildActivity(MartianMoneyIncomeActivity.class).setup().get();
        settle(500);
        click(income, "零钱提现", 0);
        MartianWithdrawActivity act = (MartianWithdrawActivity) start(income, MartianWithdrawActivity.class);
        // The 500 in the backend shows as 5元.
        assertEquals("5元", text(act, R.id.mymoney));
        assertEquals(1000, ((Number) state().deviceReports.get(0)[1]).intValue());

        ((EditText) act.findViewById(R.id.alipay_name)).setText("张三");
        ((EditText) act.findViewById(R.id.martian_withdraw_money)).setText("1.5");
        act.findViewById(R.id.md_withdraw_confirm).performClick();
        // The first confirm only binds WeChat: the user gets an openid starting with wxcode- and
        // the bind toast, and no money moves yet.
        settle(1500);
        assertTrue(String.valueOf(user.wxOpenid).startsWith("wxcode-"));
        assertEquals("绑定微信成功", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.md_withdraw_confirm).performClick();
        settle(1000);
        // The retry pays 1.5 yuan: 500 - 150 = 350 left, and the order's paymentType is 4.
        assertEquals(350, user.money);
        assertEquals(4, state().withdrawOrders.get(0).paymentType);
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
        // The withdraw screen finishes with RESULT_OK and has started the order list, which shows
        // one row.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        MartianWithdrawOrderListActivity orders = (MartianWithdrawOrderListActivity) start(act,
                MartianWithdrawOrderListActivity.class);
        assertEquals(1, rows(orders));
        // the first paid order brings the rate / share popup
        DialogFragment popup = (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("libmars_dialog");
        assertTrue(popup.getDialog().isShowing());
        assertTrue(popup.getDialog().findViewById(R.id.button_rate) != null);
    }

    /** An empty next page keeps the coin history already shown. */
    @Test
    public void coinsHistoryKeepsItsRowsAfterAnEmptyPage() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            for (int i = 0; i < 10; i++) {
                state().addCoins(user, i + 1, "阅读奖励");
            }
        }
        MartianCoinsIncomeActivity act = Robolectric.buildActivity(MartianCoinsIncomeActivity.class).setup().get();
        settle(1000);
        ListView list = act.incomeListView;
        // The adapter's last position is the footer. Ten entries exactly fill the first page, so
        // the click asks for a second page that comes back empty, and the 10 rows must stay.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle(1000);
        assertEquals(10, act.adapter.getCount());
    }

    /** A second footer tap while the next page loads asks for nothing more. */
    @Test
    public void moneyHistoryLoadsAPageOnceForTwoTaps() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            for (int i = 0; i < 12; i++) {
                state().addMoney(user, i + 1, "红包");
            }
        }
        Activity money = Robolectric.buildActivity(MartianHistoryMoneyListActivity.class).setup().get();
        settle(1000);
        ListView list = (ListView) money.findViewById(android.R.id.list);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        // Both taps land before settling, while page two is still loading. 12 rows means the two
        // remaining entries were added once; a repeated request would add them again and give 14.
        footer.performClick();
        settle(1000);
        assertEquals(12, rows(money));
    }

    /** The coin history loads ten a page until a short page. */
    @Test
    public void coinsHistoryPagesUntilAShortPage() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            for (int i = 0; i < 12; i++) {
                state().addCoins(user, i + 1, "阅读奖励");
            }
        }
        MartianCoinsIncomeActivity act = Robolectric.buildActivity(MartianCoinsIncomeActivity.class).setup().get();
        settle(1000);
        // Twelve entries at ten a page: the first load shows 10, and the footer offers more.
        assertEquals(10, act.adapter.getCount());
        ListView list = act.incomeListView;
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        TextView footerText = (TextView) footer.findViewById(R.id.tv_footer_text);
        assertEquals("点击加载更多", footerText.getText().toString());
        footer.performClick();
        settle(1000);
        // The second page holds 2, fewer than ten, so the count reaches 12 and the footer switches
        // to the end-of-history text.
        assertEquals(12, act.adapter.getCount());
        assertEquals("系统只保留最近三天收入明细", footerText.getText().toString());
    }

    /**
     * The popup's Alipay choice opens the form with Alipay; the form checks name,
     * account, phone, least amount and balance before asking; a server refusal shows its message.
     */
    @Test
    public void alipayWithdrawChecksTheFormAndShowsServerRefusals() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            state().addMoney(user, 500, "红包");
        }
        // With the method at -1, the withdraw tap opens MartianWithdrawPopupActivity. Choosing
        // Alipay there stores 0 and opens the form with the Alipay account field visible.
        MartianConfigSingleton.getInstance().setWithdrawMethod(-1);
        MartianMoneyIncomeActivity income = Robolectric.buildActivity(MartianMoneyIncomeActivity.class).setup().get();
        settle(500);
        click(income, "零钱提现", 0);
        Activity popup = start(income, MartianWithdrawPopupActivity.class);
        popup.findViewById(R.id.withdraw_alipay).performClick();
        assertEquals(0, MartianConfigSingleton.getInstance().getWithdrawMethod());
        MartianWithdrawActivity act = (MartianWithdrawActivity) start(popup, MartianWithdrawActivity.class);
        assertEquals(View.VISIBLE, act.findViewById(R.id.wd_alipay_account).getVisibility());

        // Each row is name, account, account again, phone, amount in yuan and the expected toast,
        // with one wrong field per row; for example, 6 yuan exceeds the 5 yuan balance.
        String[][] forms = {
                {"", "a@b.c", "a@b.c", "13800138000", "1", "姓名不能为空"},
                {"张三", "a@b.c", "a@b.d", "13800138000", "1", "支付宝账号输入不一致"},
                {"张三", "a@b.c", "a@b.c", "12345", "1", "错误的手机号格式"},
                {"张三", "a@b.c", "a@b.c", "13800138000", "0.5", "提现金额不低于1元"},
                {"张三", "a@b.c", "a@b.c", "13800138000", "6", "提现余额不足"},
        };
        for (String[] f : forms) {
            fill(act, f);
            act.findViewById(R.id.md_withdraw_confirm).performClick();
            assertEquals(f[5], ShadowToast.getTextOfLatestToast());
        }
        settle(300);
        // Every refusal above happened on the screen: no order reached the backend.
        assertTrue(state().withdrawOrders.isEmpty());

        synchronized (state()) {
            user.money = 113; // spent elsewhere since the screen loaded
        }
        // 2 yuan is 200 against the 113 now held, so the server refuses. The screen shows the
        // server's message and hides the loading view again.
        fill(act, new String[] {"张三", "a@b.c", "a@b.c", "13800138000", "2"});
        act.findViewById(R.id.md_withdraw_confirm).performClick();
        settle(1000);
        assertEquals("提现失败：余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, act.findViewById(R.id.withdraw_loading).getVisibility());

        // typed yuan are rounded to cents: 1.13 is 113, not 112
        fill(act, new String[] {"张三", "a@b.c", "a@b.c", "13800138000", "1.13"});
        act.findViewById(R.id.md_withdraw_confirm).performClick();
        settle(1000);
        // 113 requested against 113 held leaves exactly 0.
        assertEquals(0, user.money);
        BackendState.WithdrawOrder order = state().withdrawOrders.get(0);
        // The order keeps the typed Alipay account and paymentType 0.
        assertEquals("a@b.c", order.account);
        assertEquals(0, order.paymentType);
        start(act, MartianWithdrawOrderListActivity.class);
    }

    /** The deposit offers fixed amounts, checks the balance, and counts the month. */
    @Test
    public void depositWithdrawOffersFixedAmountsAndCountsTheMonth() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            state().addDeposit(user, 500, "签到现金礼包");
            user.wxOpenid = "wx-bound";
        }
        MartianMoneyIncomeActivity income = Robolectric.buildActivity(MartianMoneyIncomeActivity.class).setup().get();
        settle(500);
        click(income, "储蓄罐提现", 0);
        MartianWithdrawActivity act = (MartianWithdrawActivity) start(income, MartianWithdrawActivity.class);
        // The deposit form hides the free amount field and offers fixed radio amounts. The fourth
        // is 50.0, and the monthly record stays hidden.
        assertEquals(View.GONE, act.findViewById(R.id.martian_withdraw_money).getVisibility());
        assertEquals("50.0", text(act, R.id.wd_radiobutton4));
        assertEquals(View.GONE, act.findViewById(R.id.wd_record).getVisibility());

        act.moneyRadio4.setChecked(true);
        act.findViewById(R.id.md_withdraw_confirm).performClick();
        // 50 yuan exceeds the 5 yuan deposit, so the screen refuses it with a toast.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        act.moneyRadio2.setChecked(true);
        ((EditText) act.findViewById(R.id.alipay_name)).setText("张三");
        act.findViewById(R.id.md_withdraw_confirm).performClick();
        settle(1000);
        // The second radio amount drains the deposit to 0, so it equals the 500 held. The order is
        // sourced from DEPOSIT with paymentType 4.
        assertEquals(0, user.deposit);
        assertEquals("DEPOSIT", state().withdrawOrders.get(0).source);
        assertEquals(4, state().withdrawOrders.get(0).paymentType);

        MartianWithdrawActivity again = Robolectric.buildActivity(MartianWithdrawActivity.class,
                new Intent().putExtra("INTENT_WITHDRAW_TYPE", 20003)).setup().get();
        settle(1000);
        // A screen opened directly with type 20003 shows the month's total, 5元 from the order just
        // made.
        assertEquals("本月已提现:5元", text(again, R.id.wd_record));
    }

    /**
     * Copies f[0] to f[4] into the five Alipay form fields in order. A sixth element, such as the
     * expected toast, is ignored.
     */
    private static void fill(Activity act, String[] f) {
        ((EditText) act.findViewById(R.id.alipay_name)).setText(f[0]);
        ((EditText) act.findViewById(R.id.alipay_account)).setText(f[1]);
        ((EditText) act.findViewById(R.id.alipay_account_check)).setText(f[2]);
        ((EditText) act.findViewById(R.id.alipay_phonenum)).setText(f[3]);
        ((EditText) act.findViewById(R.id.martian_withdraw_money)).setText(f[4]);
    }

    /** The coin and money ranks, the public withdraw orders by tab, the invitees by coins. */
    @Test
    public void ranksListUsersAndWithdrawOrdersByTab() throws Exception {
        BackendState.User me = login();
        synchronized (state()) {
            String[] names = {"甲", "乙", "丙", "丁"};
            BackendState.User[] u = new BackendState.User[4];
            for (int i = 0; i < 4; i++) {
                u[i] = state().newUser(names[i]);
                // Coins come to 甲 400, 乙 300, 丙 200 and 丁 100 + 50 = 150. Money comes to 900, 800,
                // 700 and 600.
                state().addCoins(u[i], 400 - 100 * i, "阅读奖励");
                state().addMoney(u[i], 900 - 100 * i, "红包");
            }
            u[1].deposit = 500;
            // 丁 becomes the logged-in user's invitee before getting 50 more coins. One order is
            // then filed per source: 100 from money, 500 from deposit and 300 from mission.
            state().setInviter(u[3], me);
            state().addCoins(u[3], 50, "阅读奖励");
            state().withdraw(u[0], "MONEY", 100, 4, "wx", "甲");
            state().withdraw(u[1], "DEPOSIT", 500, 0, "a@b.c", "乙");
            state().withdraw(u[2], "MISSION", 300, 4, "wx", "丙");
        }
        MoneyRankListActivity ranks = Robolectric.buildActivity(MoneyRankListActivity.class).setup().get();
        settle(1000);
        ListView coins = pageList(ranks, 0);
        assertEquals("甲", text(coins, 0, R.id.lv_account_nickname_1));
        // Row 0 of a rank list holds the top three, and each later row is one more user.
        assertEquals(2, rows(coins) - 1); // 丁 and me below the top three
        assertEquals("丁", text(coins, 1, R.id.gb_nickname));
        ListView money = pageList(ranks, 1);
        // 甲's 900 shows as 9元.
        assertEquals("9元", text(money, 0, R.id.lv_account_money_1));
        assertEquals(1, rows(money) - 1); // 丁 below the top three

        MoneyWithdrawRankListActivity orders = Robolectric.buildActivity(MoneyWithdrawRankListActivity.class,
                new Intent().putExtra("WITHDRAW_TYPE", 2)).setup().get();
        settle(1000);
        assertEquals(0, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.lb_content)).getCurrentItem());
        String[] moneyByTab = {"3", "1", "5"}; // 秒提 the mission, 零钱 the money, 储蓄 the deposit
        for (int tab = 0; tab < 3; tab++) {
            ListView list = pageList(orders, tab);
            // Each tab shows only its source's single order: 300, 100 and 500 shown as 3, 1 and 5.
            // The tab title labels any failure.
            assertEquals(orders.getTabTitle(tab), 1, rows(list));
            assertEquals(orders.getTabTitle(tab), moneyByTab[tab], text(list, 0, R.id.rd_withdraw_money));
        }

        Activity invitees = Robolectric.buildActivity(MartianInviteeCoinsRankActivity.class).setup().get();
        settle(1000);
        ListView list = (ListView) invitees.findViewById(android.R.id.list);
        // Only 丁 was made the logged-in user's invitee, so the list has one row, which shows 5 for
        // 丁.
        assertEquals(1, rows(list));
        assertEquals("丁", text(list, 0, R.id.rd_invitee_nickname));
        assertEquals("5", text(list, 0, R.id.rd_invitee_coins));
    }

    /** The screens nothing opens start from the host and show their content. */
    @Test
    public void screensNothingOpensStartAndShowTheirContent() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            // Money 500 and deposit 300 + 200 = 500 back the 5 and 5元 checks below.
            state().addMoney(user, 500, "红包");
            state().addDeposit(user, 300, "签到现金礼包");
            state().addDeposit(user, 200, "提现分享红包");
        }
        // The rule screens opened with no account cached: a tap reloads it, and the screen takes it.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MartianDepositRuleActivity.class,
                MartianMoneyRuleActivity.class)) {
            // Cleared on each pass so both screens start with no account. The tap first fails with
            // a toast, and after settling the button reads 领取.
            com.lordarex.rpauth.RPAuth.getInstance().setAccount(null);
            Activity rule = host(screen, new Intent());
            rule.findViewById(R.id.money_fresh_button).performClick();
            assertEquals("获取账号信息失败", ShadowToast.getTextOfLatestToast());
            settle(1000);
            assertEquals("领取", text(rule, R.id.money_fresh_button));
        }
        MartianDepositActivity deposit = host(MartianDepositActivity.class, new Intent());
        assertEquals("5", text(deposit, R.id.martian_deposit_money));
        // Two deposit entries were added, so the deposit list holds two rows.
        assertEquals(2, deposit.adapter.getCount());

        assertEquals("5元", text(host(MartianAccountDepositAlipayWithdrawActivity.class, new Intent()), R.id.mymoney));
        Activity moneyAlipay = host(MartianAccountMoneyAlipayWithdrawActivity.class, new Intent());
        assertEquals("5元", text(moneyAlipay, R.id.mymoney));
        assertTrue(text(moneyAlipay, R.id.wd_hint).startsWith("零钱满"));
        // INTENT_WITHDRAW_SHARE_MONEY of 100 is shown as 1元.
        assertEquals("提现金额： 1元", text(host(MartianWithdrawForceShareActivity.class, new Intent()
                .putExtra("INTENT_WITHDRAW_FORCE_SHARE", 42L).putExtra("INTENT_WITHDRAW_SHARE_MONEY", 100)),
                R.id.wx_withdraw_money));
        // The invite code contains A followed by the user's uid.
        assertTrue(text(host(MartianFriendRuleActivity.class, new Intent()), R.id.my_invite_code).contains("A" + user.uid));
        host(MartianWeixinWithdrawActivity.class, new Intent());
        String url = System.getProperty(BackendServer.SERVER_PROPERTY) + "mission_page.html";
        MartianWebViewActivity web = host(MartianWebViewActivity.class,
                new Intent().putExtra(MartianWebViewActivity.EXTRA_WEBVIEW_URL, url));
        // The web screen loads EXTRA_WEBVIEW_URL exactly as given.
        assertEquals(url, shadowOf(web.getWebView()).getLastLoadedUrl());
        MartianShareImageUrlActivity share = host(MartianShareImageUrlActivity.class, new Intent()
                .putExtra("INVITE_SHARE_TYPE", 30002).putExtra("INVITE_SHARE_IMAGE_URL", "http://img.example/share.png"));
        assertEquals("我在" + share.getString(R.string.app_name) + "已领取10元", text(share, R.id.earn_money));
    }

    // ---- helpers

    private static <T extends Activity> T host(Class<T> screen, Intent intent) throws Exception {
        // The explicit component makes the intent target the screen. After settling, the screen
        // must still be open, and a failure names it.
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), screen.getName());
        T act = Robolectric.buildActivity(screen, intent).setup().get();
        settle(1000);
        assertFalse(screen.getSimpleName(), act.isFinishing());
        return act;
    }

    /** The list of the ViewPager page (lb_content) at this position. */
    private static ListView pageList(MartianActivity act, int position) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>. The page
        // must already have its view, as it does after setup and settling.
        Fragment f = act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.lb_content + ":" + position);
        return (ListView) f.getView().findViewById(android.R.id.list);
    }

    /** A text view of the list's row at this position (headers included). */
    private static String text(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter, so this reads the bound data rather than a
        // view on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Clicks the n-th visible view showing this text. */
    private static void click(Activity act, String text, int n) {
        // The one-element array lets find count matches across its recursion, and n is the
        // zero-based index of the wanted match.
        View v = find(act.getWindow().getDecorView(), text, new int[] {n});
        assertTrue("no view " + text, v != null);
        v.performClick();
    }

    private static View find(View v, String text, int[] n) {
        // n[0]-- runs only when the text matches, so each match uses up one. With n = 1, the first
        // match drops it to 0 and is skipped, and the second match is returned. The walk checks a
        // parent before its children.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && n[0]-- == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Children are searched in order, and the first hit ends the walk.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, n);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Starts the screen the activity asked for last, checks its class, and lets it load. */
    private static Activity start(Activity from, Class<? extends Activity> expected) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so each call moves on to the screen
        // started after the previous one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity act = Robolectric.buildActivity(expected, next).setup().get();
        settle(1000);
        return act;
    }

    /** Rows of the screen's list, footers left out. */
    private static int rows(Activity act) {
        return rows((ListView) act.findViewById(android.R.id.list));
    }

    /** Rows of the list, footers left out, headers counted. */
    private static int rows(ListView list) {
        // A list with no adapter counts 0. Otherwise the adapter count includes header and footer
        // rows, and only the footers are subtracted.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }
}
