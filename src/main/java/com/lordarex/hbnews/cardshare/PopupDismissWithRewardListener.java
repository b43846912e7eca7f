/*
 * On dismissal, reloads the friend cards if the grid adapter exists and allExpired() holds. Then,
 * if the fragment's popupShown flag is set, it posts a hint saying the claim failed because
 * sharing is required, and finally it prints a line to standard output.
 */
package com.lordarex.hbnews.cardshare;

import android.widget.PopupWindow;

import com.lordarex.libmars.activity.MartianActivity;

class PopupDismissWithRewardListener implements PopupWindow.OnDismissListener {
    final FriendRedpaperFragment outer;
    final MartianActivity activity;

    PopupDismissWithRewardListener(FriendRedpaperFragment friendRedpaperFragment, MartianActivity martianActivity)  {
        outer = friendRedpaperFragment;
        activity = martianActivity;
    }

    @Override
    public void onDismiss() {
        if (outer.gridAdapter != null && outer.gridAdapter.allExpired()) {
            outer.loadFriendCards();
        }
        // ShareOutsideTouchListener sets this flag before dismissing, and CardConfirmClick clears
        // it, so the hint follows a tap above the share area but not a confirm.
        if (outer.popupShown) {
            outer.postShareHint(activity, outer.tipsSwitcher, "红包领取失败！", "必须分享才能领取该红包", 0);
        }
        System.out.println("popWindow消失");
    }
}
