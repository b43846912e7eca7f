/*
 * Handles the result of one share attempt, configured with a type, a flag, a card and the host
 * activity. Type 0 covers claiming a card: an error or a second cancel shows a failure hint, and
 * success stamps the grab time and opens the card detail. Type 1 covers invitations: errors and
 * cancels post hints, and success posts a dialog. The tracking labels here end in header variants.
 */
package com.lordarex.hbnews.cardshare;

import android.app.Activity;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;

class WeixinCircleShareCallback implements WeixinShareManager.WeixinShareListener {
    final FriendRedpaperFragment outer;
    final int type; //0 for steal, 1 for invite
    final boolean flag;
    final RedpaperCard card;
    final Activity activity;

    WeixinCircleShareCallback(FriendRedpaperFragment fragment, int shareType, boolean shareFlag, RedpaperCard redpaperCard, Activity hostActivity)  {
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
        // Type values other than 0 and 1 produce no hint here.
        if (type == 0)
            outer.postShareHint(outer.getMartianActivity(), outer.tipsSwitcher, "红包领取失败！", errorMsg, 0);
        else if (type == 1)
            outer.postShareHint(outer.getMartianActivity(), outer.tipsSwitcher, "徒弟邀请失败！", errorMsg, 0);
    }


    @Override
    public void onCancel() {
        if (type == 0) {
            // With flag false, a cancel reposts the share popup with flag true as a second chance;
            // with flag true, it ends with the must-share failure hint.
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
            // Only type 0 records the grab time, and it does so before opening the detail.
            MartianConfigSingleton.getInstance().updateLatestCoinsGrabTime();
            outer.openCardDetail(card);
        } else if (type == 1) {
            outer.postSuccessDialog(outer.getMartianActivity(), outer.tipsSwitcher, "分享成功", "等待好友激活", true);
        }
        // useTaskShare takes precedence over type: when it is true, the same event is logged for
        // every type; otherwise type 0 and all other values get different header labels.
        if (outer.useTaskShare)
            AppTaskTracker.trackEvent(activity, "shared", "tuia");
        else if (type == 0)
            AppTaskTracker.trackEvent(activity, "shared", "card_weixincircle_header");
        else
            AppTaskTracker.trackEvent(activity, "shared", "card_weixincircle_header_invite");
    }
}
