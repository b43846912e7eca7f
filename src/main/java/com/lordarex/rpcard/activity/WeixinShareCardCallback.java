/*
 * Handles the outcome of a Weixin share started from the all-cards list. Share type 0 uses
 * card-claim messages and actions, type 1 uses friend-adding messages, and other values produce no
 * dialog. Every success also records a "shared" tracking event through shareActivity.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;

class WeixinShareCardCallback implements WeixinShareManager.WeixinShareListener {
  final MartianVirtualAllRedpaperCardListActivity activity;
  /**
   * Only 0 and 1 select a dialog or action in the handlers below.
   */
  final int shareType;
  final boolean needShare;
  final RedpaperCard card;
  final Activity shareActivity;

  WeixinShareCardCallback(MartianVirtualAllRedpaperCardListActivity activity, int shareType,
      boolean needShare, RedpaperCard card, Activity shareActivity) {
    this.activity = activity;
    this.shareType = shareType;
    this.needShare = needShare;
    this.card = card;
    this.shareActivity = shareActivity;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onError(String error) {
    if (shareType == 0) {
      activity.postShareHintDialog(activity, activity.listView, "红包领取失败！",
          error, false, false);
    } else if (shareType == 1) {
      activity.postShareHintDialog(activity, activity.listView, "好友添加失败！",
          error, false, false);
    }
  }

  @Override
  public void onCancel() {
    if (shareType == 0) {
      // Cancelling a type 0 share without needShare posts the share popup again with refresh true
      // and zero coins and money. With needShare set, the user is told that sharing is required to
      // claim.
      if (!needShare) {
        activity.postSharePopup(activity, activity.listView, 0, true, card, 0);
      } else {
        // shareActivity is cast to MartianActivity here, so on this path it must be one.
        activity.postShareHintDialog(((MartianActivity) shareActivity), activity.listView, "红包领取失败！",
            "必须分享才能领取红包", false, false);
      }
    } else if (shareType == 1) {
      activity.postShareHintDialog(activity, activity.listView, "添加好友可以获得更多红包卡",
          "感觉错过了几个亿！", false, false);
    }
  }

  @Override
  public void onSuccess() {
    if (shareType == 0) {
      // A successful type 0 share loads more cards and then shows the result for the card.
      activity.onLoadMore();
      activity.onCardResult(card);
    } else if (shareType == 1) {
      activity.postSuccessDialog(activity, activity.listView,
          "分享成功", "等待好友激活");
    }

    // The tracking label is "tuia" when usingTaskShare is set, otherwise "card_weixinfriend" for
    // every share type, including values other than 0 and 1.
    if (activity.usingTaskShare) {
      AppTaskTracker.trackEvent(shareActivity, "shared", "tuia");
    } else {
      if (shareType == 0) {
        AppTaskTracker.trackEvent(shareActivity, "shared", "card_weixinfriend");
      } else {
        AppTaskTracker.trackEvent(shareActivity, "shared", "card_weixinfriend");
      }
    }

  }

}
