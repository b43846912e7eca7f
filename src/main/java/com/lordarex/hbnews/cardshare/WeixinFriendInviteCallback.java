/*
 * Listener for the result of one share attempt. Type 0 is a card claim: errors post a failed-claim
 * hint, a cancel reposts the share popup once before giving up, and success updates the grab time
 * and opens the card detail. Type 1 is an invite: an error posts an add-failed hint, a cancel
 * posts a hint, and success posts a waiting-for-activation dialog. Success is tracked for every
 * type.
 */
package com.lordarex.hbnews.cardshare;

import android.app.Activity;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;

class WeixinFriendInviteCallback implements WeixinShareManager.WeixinShareListener {
    final FriendRedpaperFragment outer;
    final int type; //0 for steal, 1 for invite
    final boolean flag;
    final RedpaperCard card;
    final Activity activity;

    WeixinFriendInviteCallback(FriendRedpaperFragment fragment, int shareType, boolean shareFlag, RedpaperCard redpaperCard, Activity hostActivity)  {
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
        // An error on any type other than 0 or 1 is silently dropped.
        if (type == 0)
            outer.postShareHint(outer.getMartianActivity(), outer.tipsSwitcher, "红包领取失败！", errorMsg, 0);
        else if (type == 1)
            outer.postShareHint(outer.getMartianActivity(), outer.tipsSwitcher, "好友添加失败！", errorMsg, 0);
    }


    @Override
    public void onCancel() {
        if (type == 0) {
            // flag false reposts the popup with flag true; flag true means the user already had a
            // second chance, so the failure hint is shown instead.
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
            // The grab time is stamped before the card detail opens, for type 0 only.
            MartianConfigSingleton.getInstance().updateLatestCoinsGrabTime();
            outer.openCardDetail(card);
        } else if (type == 1) {
            outer.postSuccessDialog(outer.getMartianActivity(), outer.tipsSwitcher, "分享成功", "等待好友激活", true);
        }
        // If useTaskShare is set, one shared event is logged regardless of type; otherwise type 0
        // and every other value get separate labels.
        if (outer.useTaskShare)
            AppTaskTracker.trackEvent(activity, "shared", "tuia");
        else if (type == 0)
            AppTaskTracker.trackEvent(activity, "shared", "card_weixinfriend");
        else
            AppTaskTracker.trackEvent(activity, "shared", "card_weixinfriend_invite");
    }
}
