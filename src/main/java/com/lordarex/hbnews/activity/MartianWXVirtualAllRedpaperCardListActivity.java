/*
 * Fills in the hooks of the shared card-list activity from MartianConfigSingleton: login state,
 * account, user fields and the remote config. Grab results are added into the stored account,
 * share popups carry the current user's nickname, and the onRefresh and onReset hooks send
 * logged-out users to the login screen before any share screen opens.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;
import android.view.View;

import com.lordarex.apptask.share.ShareUtils;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.activity.MartianVirtualAllRedpaperCardListActivity;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.response.RCGrabUser;
import com.lordarex.rpcard.response.RedpaperCard;

public class MartianWXVirtualAllRedpaperCardListActivity extends
        MartianVirtualAllRedpaperCardListActivity {


    /**
     * Both fields start empty and are only read, by getShareTitleFallback and getShareUrl.
     */
    private String shareTitle2 = "";
    private String shareContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isAppRated() {
        return MartianConfigSingleton.getInstance().isAppRated();
    }

    @Override
    public void onCardResult(RedpaperCard card) {
        MartianRedpaperCardDetailActivity.launch(this, card);
    }

    @Override
    public boolean hasMoreCards() {
        return MartianConfigSingleton.getInstance().isDisabledFeature();
    }

    @Override
    public void onGrabResult(RCGrabUser grabUser) {
        // Updates only when a grab result exists and the user is logged in; a null account is
        // skipped without notice.
        if (grabUser != null && MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            MartianRPAccount account = MartianConfigSingleton
                    .getInstance().rpAuthManager.getAccount();
            if (account != null) {
                // Coins are always added, money only when positive; e.g. 120 coins plus a grab of
                // 30 coins and 0 money gives 150 coins with the deposit untouched.
                account.setCoins(account.getCoins() + grabUser.getCoins());
                if (grabUser.getMoney() > 0) {
                    account.setDeposit(account.getDeposit()
                            + grabUser.getMoney());
                }
                // Writes the changed account back through the auth manager so later getAccount
                // calls see the new totals.
                MartianConfigSingleton.getInstance().rpAuthManager.setAccount(account);
            }
        }
    }

    @Override
    public void onLoadMore() {
        MartianConfigSingleton.getInstance().updateLatestCoinsGrabTime();
    }

    @Override
    public long getUserUid() {
        // Yields 0 when the auth manager or its user is missing.
        return MartianConfigSingleton.getInstance().rpAuthManager == null ? 0
                : (MartianConfigSingleton.getInstance().rpAuthManager.getUser() == null ? 0
                : MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid());
    }

    @Override
    public void showSharePopupWindow(View v) {
        // The popup text is the nickname plus a fixed message; the last argument is the remote
        // share link from getCallbackUrl.
        ShareUtils.showSharePopup(
                this,
                v,
                "分享" + getString(R.string.app_name),
                getUserNickname()
                        + "刚刚偷走了你一个现金红包，赶快去抢回来！！！",
                "http://ww2.sinaimg.cn/mw690/88f0931ajw1f75tz3tnegj202o02o3ye.jpg",
                getCallbackUrl());
    }

    @Override
    public String getUserNickname() {
        // Falls back to the fixed string "我" when there is no auth manager or user.
        return MartianConfigSingleton.getInstance().rpAuthManager == null ? "我"
                : (MartianConfigSingleton.getInstance().rpAuthManager.getUser() == null ? "我"
                : MartianConfigSingleton.getInstance().rpAuthManager.getUser().getNickname());
    }

    @Override
    public boolean hasInviteCode() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableInviteLink();
    }

    @Override
    public void onLoggedIn() {
    }

    @Override
    public boolean isShareAdsDisabled() {
        // Inverts the remote enableTuiaShare flag.
        return !MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableTuiaShare;
    }

    @Override
    public String getShareUrl() {
        return this.shareContent;
    }

    @Override
    public String getShareTitleFallback() {
        return this.shareTitle2;
    }

    @Override
    public String getCallbackUrl() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().getShareLink();
    }

    @Override
    public String getDefaultUrl() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink();
    }

    @Override
    public void onRefresh() {
        // Logged-out users get the login screen and a toast; otherwise
        // MartianShareWithImageActivity opens with 30001, its system-chooser share.
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            LoginLauncher
                    .launchLogin(this);
            showToast("请先登录");
        } else
            MartianShareWithImageActivity.launch(this,
                    30001);

    }

    @Override
    public void onReset() {
        // Same login gate; logged-in users go to MartianShareIncomeActivity with 30002.
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            LoginLauncher
                    .launchLogin(this);
            showToast("请先登录");
        } else
            MartianShareIncomeActivity.start(this,
                    30002);
    }
}
