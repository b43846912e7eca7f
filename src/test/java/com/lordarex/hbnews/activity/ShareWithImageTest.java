/*
 * Drives the share screens end to end under Robolectric, using login and settle from JobTest.
 * openPoster starts MartianShareWithImageActivity the way the app does, through launch on a plain
 * host and the intent that host recorded. The tests then check what the screen produced: the next
 * started intent, files in external storage, WeixinShareManager log lines, the clipboard or the
 * latest popup. popup() serves the three popup checks by asserting that the latest PopupWindow is
 * showing before returning it. Every test except the logged-out one calls login() before opening a
 * screen.
 */
package com.lordarex.hbnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.libzxing.QrcodeActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * The share posters (MartianShareWithImageActivity), the share popup's helpers (ShareHelper) and a
 * WeChat share result (the QQ ones: InviteTest).
 */
public class ShareWithImageTest extends JobTest {

    /** In the start command's NATIVE graphics too, where reading a saved poster needs java.io opened. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void posterGoesToTheSystemChooserOrToWeixin() throws Exception {
        login();
        MartianRPAccount account = new MartianRPAccount();
        // Wealth 1234 is shown as 12.34元, so the poster divides the stored value by 100.
        account.setWealth(1234);
        RPAuth.getInstance().setAccount(account);

        MartianShareWithImageActivity poster = openPoster(30001);
        assertEquals("12.34元", ((TextView) poster.findViewById(R.id.earn_money)).getText().toString());
        settle(1500);
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).length() > 0);
        // The poster closes itself once it has handed the image on.
        assertTrue(poster.isFinishing());

        // Cleared so the WeixinShareManager check below counts only lines logged by the type 30002
        // poster.
        ShadowLog.clear();
        poster = openPoster(30002);
        settle(1500);
        // Type 30002 saves four backgrounds under hbnews in external storage instead of opening a
        // chooser, and each one must be non-empty.
        File dir = new File(Environment.getExternalStorageDirectory(), "hbnews");
        for (String name : new String[]{"bg_share_1", "bg_share_2", "bg_share_3", "bg_share_4"}) {
            assertTrue(name, new File(dir, name).length() > 0);
        }
        assertTrue(poster.isFinishing());
        boolean shared = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WeixinShareManager")) {
            // The |= keeps shared true once any line contains the four-image timeline message.
            shared |= item.msg.contains("timeline images x4");
        }
        assertTrue(shared);
    }

    @Test
    public void loggedOutPosterCloses() throws Exception {
        // With no login() beforehand, the poster shows the log-in-first toast and finishes at
        // once.
        MartianShareWithImageActivity poster = openPoster(30001);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(poster.isFinishing());
    }

    @Test
    public void campaignSharePopupCopiesSharesAndShowsTheQrCode() throws Exception {
        login();
        // The web page is reached through openWithShare on a real host and built from the intent
        // that host started, so it gets the same extras the app would pass.
        Activity host = Robolectric.buildActivity(MartianInviteFriendActivity.class).setup().get();
        String shareUrl = "http://news.example/campaign/share.html";
        ActivityWebViewActivity.openWithShare((MartianInviteFriendActivity) host, "http://news.example/campaign.html",
                shareUrl, false, null, null, null, true, "http://img.example/share.png");
        ActivityWebViewActivity page = Robolectric.buildActivity(ActivityWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.share).performClick();
        // The copy item puts shareUrl, not the page URL, on the clipboard and confirms with a
        // toast.
        popup().getContentView().findViewById(R.id.share_popup_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // The popup is opened again from the share button before each item is tried.
        page.findViewById(R.id.share).performClick();
        popup().getContentView().findViewById(R.id.share_popup_share).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The share item passes shareUrl as EXTRA_TEXT of the send intent wrapped in the chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shareUrl, send.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.share).performClick();
        PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.share_popup_qrcode).performClick();
        // The QR item dismisses the popup and then starts QrcodeActivity.
        assertTrue(!popup.isShowing());
        assertEquals(QrcodeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weixinInviteShareShowsItsResult() throws Exception {
        login();
        MartianMoneyRuleActivity rules = Robolectric.buildActivity(MartianMoneyRuleActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<View>();
        // Finds the invite button by its text in the whole window and clicks the first match.
        // After 800 of settling, the latest popup carries the two success hints.
        rules.getWindow().getDecorView().findViewsWithText(found, "邀请微信好友", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        settle(800);
        View result = popup().getContentView();
        assertEquals("邀请成功", ((TextView) result.findViewById(R.id.fr_success_hint1)).getText().toString());
        assertEquals("等待好友激活", ((TextView) result.findViewById(R.id.fr_success_hint2)).getText().toString());
    }

    private static PopupWindow popup() {
        // The popup is looked up on the application shadow, not on an activity, so it is found
        // whichever screen showed it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private MartianShareWithImageActivity openPoster(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch records a start-for-result on the bare host, and the poster is built from that
        // recorded intent, so it sees exactly the extras that launch put in it.
        MartianShareWithImageActivity.launch(host, type);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MartianShareWithImageActivity.class, intent).setup().get();
    }
}
