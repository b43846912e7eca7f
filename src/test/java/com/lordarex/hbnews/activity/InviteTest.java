/*
 * Robolectric tests of the invite screen backed by the test backend. They open
 * MartianInviteFriendActivity with open() and check the invite code, friend count, bind form and
 * each share entry. They also check binding an inviter with its reward, and the logged-out path,
 * where each tested entry leads to the login screen. getNextStartedActivity removes intents one at
 * a time, so each click is followed by reading the intent it started. The text and findImage
 * helpers read views by id or search the view tree.
 */
package com.lordarex.hbnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libzxing.QrcodeActivity;
import com.lordarex.rpcard.activity.MartianPhonePopupLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The invite screen (MartianInviteFriendActivity with InviteFriendFragment). */
public class InviteTest extends JobTest {

    @Test
    public void inviteScreenShowsCodeAndFriendsAndSharesTheInviteLink() throws Exception {
        BackendState.User me = login();
        synchronized (state()) {
            // Two new users get me as their inviter, and the screen reports them as a friend count
            // of two.
            state().setInviter(state().newUser("徒弟一"), me);
            state().setInviter(state().newUser("徒弟二"), me);
        }
        MartianInviteFriendActivity screen = open();

        // The shown code is "A" followed by the uid (A42 for uid 42). The binding test types codes
        // in this same form.
        assertEquals("我的邀请码: A" + me.uid, text(screen, R.id.my_invite_code));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.invite_my_friends_view).getVisibility());
        assertEquals("2人", text(screen, R.id.invite_friend_number));
        // no inviter yet (3001): the bind form shows
        assertEquals("新人拜师", text(screen, R.id.invite_bind_hint));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bind_inviter_view).getVisibility());

        // Read from the remote config the screen uses. The link carries the uid, and the copy
        // action must put exactly this text on the clipboard.
        String link = MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink();
        assertTrue(link.contains(String.valueOf(me.uid)));
        screen.findViewById(R.id.invite_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请链接已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.invite_qrcode).performClick();
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertEquals(QrcodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen is built from the intent the invite screen started, so it receives the
        // same extras.
        QrcodeActivity qrScreen = Robolectric.buildActivity(QrcodeActivity.class, qr).setup().get();
        // Searches from the content root rather than by id. A BitmapDrawable shows that the code
        // image was rendered.
        ImageView code = findImage(qrScreen.findViewById(android.R.id.content));
        assertTrue(code.getDrawable() instanceof BitmapDrawable);

        // Each of these two entries must show a popup with the success text in fr_option_hint1.
        for (int entry : new int[]{R.id.invite_qqfriend, R.id.invite_qzone}) {
            screen.findViewById(entry).performClick();
            settle(300);
            PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(dialog.isShowing());
            assertEquals("邀请成功", ((TextView) dialog.getContentView().findViewById(R.id.fr_option_hint1)).getText().toString());
            // Dismissed so that the next pass's isShowing check concerns the popup that pass
            // opened.
            dialog.dismiss();
        }

        // This entry starts the poster activity instead of showing a popup.
        screen.findViewById(R.id.invite_wxfriend).performClick();
        Intent poster = shadowOf(screen).getNextStartedActivity();
        assertEquals(MartianShareWithImageActivity.class.getName(), poster.getComponent().getClassName());
    }

    @Test
    public void bindingAnInviterRewardsAndShowsTheInviter() throws Exception {
        BackendState.User me = login();
        BackendState.User master;
        synchronized (state()) {
            master = state().newUser("师傅");
        }
        MartianInviteFriendActivity screen = open();
        EditText code = (EditText) screen.findViewById(R.id.invite_code);

        // With the field empty, the check fails without a request, so the toast is read without a
        // settle.
        screen.findViewById(R.id.invite_bind).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());

        // Binding to one's own code is refused, and inviter stays 0 afterwards.
        code.setText("A" + me.uid);
        screen.findViewById(R.id.invite_bind).performClick();
        settle(500);
        assertEquals("不能拜自己为师", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.inviter);

        code.setText("A" + master.uid);
        screen.findViewById(R.id.invite_bind).performClick();
        // 800 ms lets the bind request and the reloaded inviter data arrive before the reward
        // toast and the views are read.
        settle(800);
        assertEquals(master.uid, me.inviter);
        assertEquals("0.1元 + 50金币", ShadowToast.getTextOfLatestToast());
        assertEquals("我的师傅", text(screen, R.id.invite_bind_hint));
        assertEquals("师傅", text(screen, R.id.inviter_nickname));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.inviter_view).getVisibility());
        // Once an inviter is bound, the inviter card replaces the bind form.
        assertEquals(View.GONE, screen.findViewById(R.id.bind_inviter_view).getVisibility());
    }

    @Test
    public void loggedOutInvitesOpenTheLogin() throws Exception {
        // No login() call here, so the screen opens logged out.
        MartianInviteFriendActivity screen = open();
        // Each click must both toast and start the login screen. Because each intent is taken off
        // the queue, every pass checks only its own.
        for (int entry : new int[]{R.id.invite_link, R.id.invite_qqfriend, R.id.invite_bind}) {
            screen.findViewById(entry).performClick();
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            Intent login = shadowOf(screen).getNextStartedActivity();
            assertEquals(MartianPhonePopupLoginActivity.class.getName(), login.getComponent().getClassName());
        }
        // The link was never copied, so the clipboard has no primary clip at all.
        assertNull(((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
    }

    private MartianInviteFriendActivity open() throws Exception {
        // The 800 ms settle lets the screen's start-up requests complete before tests read its
        // views.
        MartianInviteFriendActivity screen = Robolectric.buildActivity(MartianInviteFriendActivity.class).setup().get();
        settle(800);
        return screen;
    }

    private static String text(android.app.Activity a, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and
        // NullPointerException if no view has this id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search with children in index order, the root itself included. It returns the
     * first ImageView found, or null when the tree has none.
     */
    private static ImageView findImage(View v) {
        if (v instanceof ImageView) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
