/*
 * Fills the friend red-packet list hooks from MartianConfigSingleton: the logged-in user's uid and
 * nickname with fallbacks, share text built from the nickname, and links from the remote config.
 * Two hooks gate on login before opening a share screen.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;
import android.view.View;

import com.lordarex.apptask.share.ShareUtils;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.rpcard.activity.MartianVirtualFriendRedpaperActivedListActivity;
import com.lordarex.rpcard.helper.LoginLauncher;

public class MartianWXVirtualFriendRedpaperActiveActivity extends
        MartianVirtualFriendRedpaperActivedListActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public long getCardId() {
        // Returns the logged-in user's uid, or 0 when the auth manager or its user is missing.
        return MartianConfigSingleton.getInstance().rpAuthManager == null ? 0
                : (MartianConfigSingleton.getInstance().rpAuthManager.getUser() == null ? 0
                : MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid());
    }

    @Override
    public void showSharePopupWindow(View v) {
        // getShareTitle supplies the nickname prefix; the final argument is the remote share link
        // from getShareImageUrl.
        ShareUtils.showSharePopup(
                this,
                v,
                "分享" + getString(R.string.app_name),
                getShareTitle()
                        + "刚刚偷走了你一个现金红包，赶快去抢回来！！！",
                "http://ww2.sinaimg.cn/mw690/88f0931ajw1f75tz3tnegj202o02o3ye.jpg",
                getShareImageUrl());
    }

    @Override
    public String getShareTitle() {
        // Nickname, or the fixed string "我" when no auth manager or user exists.
        return MartianConfigSingleton.getInstance().rpAuthManager == null ? "我"
                : (MartianConfigSingleton.getInstance().rpAuthManager.getUser() == null ? "我"
                : MartianConfigSingleton.getInstance().rpAuthManager.getUser().getNickname());
    }

    @Override
    public boolean isOwnCard() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableInviteLink();
    }

    @Override
    public void onRedpaperChanged() {
    }

    @Override
    public String getShareUrl() {
        // Returns message text built from the nickname rather than a link.
        return getShareTitle()
                + "刚刚偷走了你一个现金红包，赶快抢回来！！！";
    }

    @Override
    public void onRedpaperLoaded() {
        // Logged out: login screen and toast. Logged in: share-with-image with 30001, the
        // system-chooser path.
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            LoginLauncher
                    .launchLogin(this);
            showToast("请先登录");
        } else
            MartianShareWithImageActivity.launch(this,
                    30001);

    }

    @Override
    public void onUserChanged() {
        // Same login gate, then MartianShareIncomeActivity with 30002.
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            LoginLauncher
                    .launchLogin(this);
            showToast("请先登录");
        } else
            MartianShareIncomeActivity.start(this,
                    30002);
    }

    @Override
    public String getShareImageUrl() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().getShareLink();
    }

    @Override
    public String getCircleImageUrl() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink();
    }

}
