/*
 * Explains the money rules and drives the new-user red paper claim and invite sharing. onCreate
 * reads the cached RP account and draws the claim button from it. When an auth header exists, it
 * also starts a task that holds this activity and the auth instance. Share text is a fixed
 * message, with the invite code in front when invite links are disabled, and is sent with the
 * configured invite link, using shareImage when one is held and the launcher icon otherwise.
 * Claiming needs a login and an account with a positive fresh red paper count; a missing account
 * shows a toast and is reloaded in parallel.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MartianMoneyRuleActivity extends MartianActivity {
    
    private Button freshButton;
    private String shareText = "";
    /**
     * Stays null until downloadShareImage decodes one. Both share methods check it for null and
     * for being recycled before use.
     */
    private Bitmap shareImage;
    ImageView bgImage;
    MartianRPAccount account;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.martian_activity_money_rules);
        handleTransparentSystemBar(true);
        setBackable(true);
        freshButton = (Button)findViewById(R.id.money_fresh_button);
        bgImage = (ImageView)findViewById(R.id.money_bg);
        // The cached account is read once here and nothing else in this class assigns it.
        // refreshFreshButton and the claim click both read this value.
        account = MartianConfigSingleton.getInstance().getRpAccount();
        refreshFreshButton();
        loadHeaderImage();
    }

    public void refreshFreshButton() {
        // The grey claimed state needs a logged-in user whose account is missing or has a count of
        // zero or less. A logged-out user always gets the red claim state, and so does a count of
        // 1.
        if (MartianConfigSingleton.getInstance().isRpLoggedIn() && (account == null || account.getFreshRedpaper() <= 0)) {
            freshButton.setText("已领取");
            freshButton.setBackgroundResource(R.drawable.border_button_grey);
        } else {
            freshButton.setText("领取");
            freshButton.setBackgroundResource(R.drawable.border_button_red);
        }
    }

    public void loadHeaderImage() {
        RPAuth auth = RPAuth.getInstance();
        // If the auth, its info or a non-empty header is missing, there is no header to load and
        // no task starts.
        if (auth == null
                || auth.getAuthInfo() == null
                || StringUtils.isEmpty(auth.getAuthInfo().getHeader())) {
            return;
        }
        HeaderLoadTask headerLoadTask = new HeaderLoadTask(this, auth);
        headerLoadTask.execute();
    }

    /**
     * Makes a blocking HTTP request on the calling thread, so it must not run on the UI thread. An
     * IOException before decoding leaves shareImage unchanged, undecodable data sets it to null
     * because decodeStream returns null, and the connection is disconnected in every case.
     */
    public void downloadShareImage(String urlInfo) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlInfo);
            conn = (HttpURLConnection)
                    url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            shareImage = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException ex) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void onFreshRedpaperClick(View view) {
        //用户是否登录RP
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            LoginLauncher.launchLogin(this);
            return;
        }

        // A positive count opens the grab dialog, and zero or less means it was already claimed. A
        // null account is fetched again so a later tap can succeed.
        if (account != null){
            if (account.getFreshRedpaper() > 0) {
                showFreshGrabDialog();
            } else {
                showToast("您已领取过新手红包");
            }
        } else {
            showToast("获取账号信息失败");
            loadFreshAccount();
        }
    }

    public void onNewsClick(View view) {
        MainActivity.openPage(this, 0);
    }

    public void onRedpaperCardClick(View view) {
        MainActivity.openPage(this, 1);
    }

    public void onFriendInviteClick(View view) {
        shareToFriend(this);
    }

    public void onCircleInviteClick(View view) {
        shareToCircle(this);
    }

    public void OnCoinsRulesClick(View view) {
        showRulesDialog();
    }

    public String getShareText() {
        return "这里看新闻能赚钱的！是真[嘘][悠闲]的，我[愉快]都提现过几[奋斗][握手]次[OK]了~看这个就能轻松赚钱[闪电]，真实可靠、又讲信用[拥抱]！快扫码领5元红！包吧!";
    }

    public String getInviteLink() {
        // Read from remote config on every call, so this activity keeps no copy of the link.
        return MartianConfigSingleton.getInstance()
                .remoteConfig
                .getConfig()
                .getInviteShareLink();
    }

    private String getInviteCodeText() {
        // Without auth info this is empty, so the prefixed share text then starts with a single
        // space.
        String codeText = "";
        if (RPAuth.getInstance().getAuthInfo() != null) {
            codeText = "邀请码：" + RPAuth.getInstance().getAuthInfo().getUid().toString();
        }
        return codeText;
    }

    public void shareToFriend(Activity activity) {
        if (!MartianConfigSingleton.getInstance()
                .remoteConfig
                .getConfig()
                .enableInviteLink()) {
            // With invite links disabled, the code goes in front of the message, e.g. "邀请码：123", a
            // space, then the text. With them enabled, only the message is sent.
            shareText = getInviteCodeText() + " " + getShareText();
        } else {
            shareText = getShareText();
        }
        // A usable downloaded image and the launcher icon use different listeners; an exception
        // from the image share falls back to the launcher icon.
        if (shareImage != null && !shareImage.isRecycled()) {
            try {
                WeixinShareManager.getInstance()
                        .shareToSession(shareText,
                                shareText,
                                getInviteLink(),
                                shareImage,
                                new InviteFriendShareListener(this, activity));
            } catch (Exception e) {
                WeixinShareManager.getInstance().shareToSession(shareText,
                        shareText,
                        getInviteLink(),
                        R.drawable.ic_launcher,
                        new InviteShareListener(this, activity));
            }
        } else {
            WeixinShareManager.getInstance().shareToSession(shareText,
                    shareText,
                    getInviteLink(),
                    R.drawable.ic_launcher,
                    new InviteShareListener(this, activity));
        }
    }

    /**
     * Same text rule as shareToFriend, sent through shareToTimeline.
     */
    public void shareToCircle(Activity activity) {
        if (!MartianConfigSingleton.getInstance()
                .remoteConfig
                .getConfig()
                .enableInviteLink()) {
            shareText = getInviteCodeText() + " " + getShareText();
        } else {
            shareText = getShareText();
        }

        if (shareImage != null && !shareImage.isRecycled()) {
            try {
                WeixinShareManager.getInstance().shareToTimeline(shareText,
                        shareText,
                        getInviteLink(),
                        shareImage,
                        new CircleHeaderInviteShareListener(this, activity));
            } catch (Exception e) {
                WeixinShareManager.getInstance().shareToTimeline(shareText,
                        shareText,
                        getInviteLink(),
                        R.drawable.ic_launcher,
                        new CircleInviteShareListener(this, activity));
            }

        } else {
            WeixinShareManager.getInstance().shareToTimeline(shareText,
                    shareText,
                    getInviteLink(),
                    R.drawable.ic_launcher,
                    new CircleInviteShareListener(this, activity));
        }
    }

    public void showSuccessDialogDelayed(MartianActivity activity,
                                         View parent,
                                         String title,
                                         String content) {
        // Null or finishing callers are dropped before anything is scheduled. The wait is posted
        // on the parent view's message queue.
        if (activity == null || parent == null || activity.isFinishing()) {
            return;
        }
        //延迟500ms显示
        parent.postDelayed(
                new DelayedShowRunnable(this, activity, parent, title, content),
                500);
    }

    public void showSuccessPopup(MartianActivity activity,
                                 View parent,
                                 String title,
                                 String content) {
        if (activity == null || parent == null || activity.isFinishing()) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater)
                activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View successView = layoutInflater.inflate(R.layout.martian_success_operation_dialog, null);
        // The popup fills the screen, takes focus and closes on an outside touch. The 0x60000000
        // background is black at alpha 0x60 (96 of 255), which dims what is behind it.
        final PopupWindow successPopupWindow = new PopupWindow(successView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        successPopupWindow.setFocusable(true);
        successPopupWindow.setOutsideTouchable(true);
        successPopupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
        successPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        TextView knownButton = (TextView) successView.findViewById(R.id.fr_success_known);
        TextView hint1 = (TextView) successView.findViewById(R.id.fr_success_hint1);
        TextView hint2 = (TextView) successView.findViewById(R.id.fr_success_hint2);
        // The title goes to the first hint and the content to the second. The close icon and the
        // known button get separate listeners holding the popup, and the dismiss listener holds
        // this activity.
        hint1.setText(title);
        hint2.setText(content);
        successView.findViewById(R.id.fr_close)
                .setOnClickListener(new PopupDismissClickListener(this, successPopupWindow));
        knownButton.setOnClickListener(new PopupCloseClickListener(this, successPopupWindow));
        successPopupWindow.setOnDismissListener(new PopupDismissListener2(this));
    }

    public void showFreshGrabDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.popupwindow_freshgrab_wxbackground, null);
        ImageView closeView = (ImageView) view.findViewById(R.id.rd_close);
        ImageView grabView = (ImageView) view.findViewById(R.id.rd_grab);
        Dialog dialog = DialogBuilder.create(this)
                .setView(view)
                .show();
        // The close image and the grab image both receive the shown dialog, so either listener can
        // act on it.
        closeView.setOnClickListener(new MoneyRuleDismissListener(this, dialog));
        grabView.setOnClickListener(new RedpaperGrabClickListener(this, dialog));
    }

    public void showRulesDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.martian_popupwindow_friend_rule, null);
        ImageView bgImage = (ImageView) view.findViewById(R.id.rules_bg);
        Dialog dialog = DialogBuilder.create(this)
                .setView(view)
                .show();
        // Unlike the income screen's rules dialog, this one keeps the image drawable set in the
        // layout.
        bgImage.setOnClickListener(new MoneyRuleDismissListener2(this, dialog));
    }

    private void loadFreshAccount() {
        // Nothing is fetched for a logged-out user; the claim click sends such a user to login
        // before reaching here.
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            MoneyRuleAccountCallback callback = new MoneyRuleAccountCallback(this, this);
            callback.executeParallel();
        }
    }

    /**
     * Ignored while finishing; 10001 with RESULT_OK redraws the button and reloads the account,
     * whose result redraws it again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!this.isFinishing()) {
            if (requestCode == 10001
                    && resultCode == RESULT_OK) {
                refreshFreshButton();
                loadFreshAccount();
            }
        }
    }
}
