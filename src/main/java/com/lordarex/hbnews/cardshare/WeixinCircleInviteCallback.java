/*
 * Receives the outcome of one share attempt, carrying its type, a flag, the card and the host
 * activity. For type 0, an error shows a failed-claim hint and success stamps the latest grab time
 * and opens the card detail. For type 1, errors and cancels show hints and success shows a dialog.
 * Any other type only gets a tracking event on success.
 */
package com.lordarex.hbnews.cardshare;

import android.app.Activity;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;

class WeixinCircleInviteCallback implements WeixinShareManager.WeixinShareListener {
    final FriendRedpaperFragment outer;
    final int type; //0 for steal, 1 for invite
    final boolean flag;
    final RedpaperCard card;
    final Activity activity;

    WeixinCircleInviteCallback(FriendRedpaperFragment fragment, int shareType, boolean shareFlag, RedpaperCard redpaperCard, Activity hostActivity)  {
        outer = fragment;
        type = shareType;
        flag = shareFlag;
        card = redpaperCard;
        activity = hostActivity;
    }

    @Override
    public void onStart() {
    }


    @Override
    public void onError(String errorMsg) {
        // Any type other than 0 or 1 gets no hint on error.
        if (type == 0)
            outer.postShareHint(outer.getMartianActivity(), outer.tipsSwitcher, "红包领取失败！", errorMsg, 0);
        else if (type == 1)
            outer.postShareHint(outer.getMartianActivity(), outer.tipsSwitcher, "徒弟添加失败！", errorMsg, 0);
    }


    @Override
    public void onCancel() {
        // For type 0 with flag false, the share popup is reposted with flag true. A second cancel
        // then shows the must-share failure hint instead of reposting.
        if (type == 0) {
            if (!flag)
                outer.postSharePopup(outer.getMartianActivity(), outer.tipsSwitcher, 0, true, card, 0);
            else
                outer.postShareHint((MartianActivity) activity, outer.tipsSwitcher, "红包领取失败！", "必须分享才能领取该红包", 0);
        } else if (type == 1) {
            outer.postShareHint(outer.getMartianActivity(), outer.tipsSwitcher, "收徒可以获得徒弟进贡", "感觉错过几个亿！", 0);
        }
    }


    @Override
    public void onSuccess() {
        if (type == 0) {
            // The grab time is updated before the card detail opens, and only for type 0.
            MartianConfigSingleton.getInstance().updateLatestCoinsGrabTime();
            outer.openCardDetail(card);
        } else if (type == 1) {
            outer.postSuccessDialog(outer.getMartianActivity(), outer.tipsSwitcher, "分享成功", "等待好友激活", true);
        }
        // When useTaskShare is set, the same shared event is logged whatever the type; otherwise
        // type 0 gets its own label and any other type, such as 2, gets the invite label.
        if (outer.useTaskShare)
            AppTaskTracker.trackEvent(activity, "shared", "tuia");
        else if (type == 0)
            AppTaskTracker.trackEvent(activity, "shared", "card_weixincircle");
        else
            AppTaskTracker.trackEvent(activity, "shared", "card_weixincircle_invite");
    }
}
