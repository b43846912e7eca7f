/*
 * Fetches who last grabbed the user's own red-paper card and reports it. After the loading hint is
 * hidden, a missing reply, zero coins or an empty nickname ends silently. Otherwise the hint says
 * either that the user grabbed it last round, with the coin count, or that a friend took it. A
 * failed request shows a fixed share hint.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RCGrabUser;
import com.lordarex.rpcard.authtask.LatestRedpaperCardUserTask;
import com.ta.utdid2.android.utils.StringUtils;

class RedpaperGrabCallback extends LatestRedpaperCardUserTask {

	RedpaperGrabCallback(FriendRedpaperFragment controller, MartianActivity activity) {
		super(activity);
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

	@Override
	public void onDataReceived(RCGrabUser result) {
		showGrabResult(result);
	}
	
	@Override
	protected void showLoading(boolean loading) {
	}

	@Override
	protected void onErrorResult(ErrorResult error) {
		controller.loadingHint.setVisibility(View.GONE);
		controller.postShareHint(controller.getMartianActivity(), controller.tipsSwitcher, "红包领取时间未到", "请您耐心等待~", 0);
	}
	
	public void showGrabResult(RCGrabUser rcGrabUser) {
		controller.loadingHint.setVisibility(View.GONE);
        if (rcGrabUser == null
				|| rcGrabUser.getCoins() == 0
				|| StringUtils.isEmpty(rcGrabUser.getNickname())) {
			return;
		}
        // Comparing with getNickname2 tells the user's own grab apart from a friend's. The user's
        // grab gets a type 0 hint, and a friend's grab records thiefName and gets a type 2 hint.
        if (controller.getNickname2().equals(rcGrabUser.getNickname())) {
            controller.postShareHint(controller.getMartianActivity(), controller.tipsSwitcher, "红包领取时间未到", "上一轮您抢到" + rcGrabUser.getCoins() + "金币", 0);
        }  else {
            controller.thiefName = rcGrabUser.getNickname();
            controller.postShareHint(controller.getMartianActivity(), controller.tipsSwitcher, "你的红包被" + controller.thiefName + "抢走了", "增加好友有机会要回红包", 2);
        }
    }

}
