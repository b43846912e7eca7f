/*
 * Decides what tapping a card's grab button does, from the card's active flag and two deadlines.
 * The adapter is refreshed afterwards unless one of the early returns fires.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.adapter.RedpaperCardAdapter;
import com.lordarex.rpcard.response.RedpaperCard;

class GrabClickListener implements RedpaperCardAdapter.OnGrabClickListener {
  final MartianVirtualAllRedpaperCardListActivity activity;

  GrabClickListener(MartianVirtualAllRedpaperCardListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGrabClick(int position) {
    if (activity.adapter.getItem(position) == null) {
      return;
    }
    RedpaperCard card = (RedpaperCard) activity.adapter.getItem(position);
    if (card == null) {
      return;
    }
    // For an inactive card (active == 0) past its activation deadline, a re-invite dialog is
    // shown. Otherwise its inviter sees a reminder to notify friends, and anyone else gets an
    // activation dialog with the card's active coins and rcid.
    if (card.getActive() == 0) {
      if (TimeUtil.hasPassed(card.getActiveDeadline())) {
        activity.postShareHintDialog(activity, activity.listView, "红包卡已过期",
            "重新邀请好友", true, true);
        return;
      }
      if (card.getInviter().equals(activity.getUserUid())) {
        activity.postShareHintDialog(activity, activity.listView, "红包卡未激活",
            "通知好友激活该红包卡", true, false);
      } else {
        activity.postActivateDialog(activity, activity.listView,
            card.getActiveCoins(), card.getRcid());
      }
    } else {
      // For an active card whose next grab time has passed, the card's header is kept as the share
      // image and a pre-grab starts; before that time, the card result is shown directly.
      if (TimeUtil.hasPassed(card.getNextGrabTime())) {
        activity.shareImageUrl = card.getHeader();
        activity.preGrabCard(card);
      } else {
        activity.onCardResult(card);
      }
    }
    // Reached by every branch except the missing-item returns and the expired inactive card.
    activity.adapter.notifyDataSetChanged();
  }
}
