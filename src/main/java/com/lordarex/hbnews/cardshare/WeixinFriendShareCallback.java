/*
 * Reports the result of one share attempt back to the fragment. For type 0, a claim, an error
 * shows a failed-claim hint, a first cancel reposts the share popup, and success updates the
 * latest grab time and opens the card detail. For type 1, an invite, errors and cancels show hints
 * and success shows a dialog. Success is always tracked, with labels ending in header variants.
 */
package com.lordarex.hbnews.cardshare;

import android.app.Activity;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;

class WeixinFriendShareCallback implements WeixinShareManager.WeixinShareListener {
    final FriendRedpaperFragment outer;
    final int type; //0 for steal, 1 for invite
    final boolean flag;
    final RedpaperCard card;
    final Activity activity;

    WeixinFriendShareCallback(FriendRedpaperFragment fragment, int shareType, boolean shareFlag, RedpaperCard redpaperCard, Activity hostActivity)  {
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
        // No hint is posted for an error when type is outside 0 and 1.
        if (type == 0)
            outer.postShareHint(outer.getMartianActivity(), outer.tipsSwitcher, "红包领取失败！", errorMsg, 0);
        else if (type == 1)
            outer.postShareHint(outer.getMartianActivity(), outer.tipsSwitcher, "好友添加失败！", errorMsg, 0);
    }


    @Override
    public void onCancel() {
        if (type == 0) {
            // A cancel with flag false gives the user one more share popup, posted with flag true;
            // a cancel with flag true ends the claim with the must-share hint.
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
            // Type 0 alone updates the grab time, and it does so before the card detail is opened.
            MartianConfigSingleton.getInstance().updateLatestCoinsGrabTime();
            outer.openCardDetail(card);
        } else if (type == 1) {
            outer.postSuccessDialog(outer.getMartianActivity(), outer.tipsSwitcher, "分享成功", "等待好友激活", true);
        }
        // useTaskShare wins over type; without it, type 0 logs its own label and every other
        // value, 1 or otherwise, logs the invite label.
        if (outer.useTaskShare)
            AppTaskTracker.trackEvent(activity, "shared", "tuia");
        else if (type == 0)
            AppTaskTracker.trackEvent(activity, "shared", "card_weixinfriend_header");
        else
            AppTaskTracker.trackEvent(activity, "shared", "card_weixinfriend_header_invite");
    }
}
