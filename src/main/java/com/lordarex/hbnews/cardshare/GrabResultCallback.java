/*
 * Handles the pre-grab step for a tapped card. A reply hides the loading hint and leads to one of
 * three outcomes: a share popup, the red-paper card view for VIP users, or the card detail. A
 * failure hides the hint and shows a share hint with the server's error message.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RCGrabUser;
import com.lordarex.rpcard.response.RedpaperCard;
import com.lordarex.rpcard.authtask.PreGrabRedpaperCardTask;

class GrabResultCallback extends PreGrabRedpaperCardTask {

	GrabResultCallback(FriendRedpaperFragment controller,
			MartianActivity activity, RedpaperCard card) {
		super(activity);
		this.controller = controller;
		this.card = card;
	}

	final FriendRedpaperFragment controller;

	final RedpaperCard card;

	@Override
	public void onDataReceived(RCGrabUser result) {
		handleGrabResult(result);
	}

	@Override
	protected void onErrorResult(ErrorResult error) {
		controller.loadingHint.setVisibility(View.GONE);
        controller.postShareHint(controller.getMartianActivity(), controller.tipsSwitcher, "红包领取失败！", error.getErrorMsg(), 0);
	}
	
	public void handleGrabResult(RCGrabUser rcGrabUser) {
		controller.loadingHint.setVisibility(View.GONE);
		if (rcGrabUser == null) {
			return;
		}

        // The share popup is chosen when the feature is disabled, or when money was won and the
        // grab_redpaper task count is above 4. Example: money 50 with count 5 takes this branch,
        // while money 50 with count 4, or money 0 with count 9, falls through to the VIP check.
        if (MartianConfigSingleton.getInstance().isDisabledFeature()
                || (rcGrabUser.getMoney() > 0
                && MartianConfigSingleton.getInstance().getTaskCount("grab_redpaper") > 4)) {
            // Only a positive amount updates grabbedMoney, so a disabled-feature grab with zero
            // money keeps the earlier value.
            if (rcGrabUser.getMoney() > 0) {
                controller.grabbedMoney = rcGrabUser.getMoney();
            }
            controller.postSharePopup(controller.getMartianActivity(), controller.tipsSwitcher, rcGrabUser.getCoins(),
                    false, card, rcGrabUser.getMoney());
            return;
        }

        if (controller.isVipUser()) {
            controller.openRedpaperCard(card);
        } else {
			controller.openCardDetail(card);
		}
	}


	@Override
	protected void showLoading(boolean loading) {
	}

}
