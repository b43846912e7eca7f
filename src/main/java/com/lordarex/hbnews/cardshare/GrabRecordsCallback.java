/*
 * Loads recent grab records and turns them into rotating tips. Each record becomes a line with the
 * grabber's nickname and formatted amount. The lines go to the tips switcher, and a flipper
 * advances them every 5000 ms. A null or empty list returns before the tips view and header are
 * made visible.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.response.RCGrabUser;
import com.lordarex.rpcard.response.RCGrabUserList;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.ui.TipsAutoFlipper;
import com.lordarex.rpcard.task.RedpaperGrabUsersRequest;
import com.ta.utdid2.android.utils.StringUtils;

class GrabRecordsCallback extends RedpaperGrabUsersRequest {

	GrabRecordsCallback(FriendRedpaperFragment controller) {
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

	@Override
	public void onDataReceived(RCGrabUserList result) {
		showGrabRecords(result);
	}
	
	@Override
	protected void showLoading(boolean loading) {
	}

	@Override
	public void onResultError(ErrorResult error) {
	}
	
	public void showGrabRecords(RCGrabUserList rcGrabUsers) {
        if (rcGrabUsers == null
				|| rcGrabUsers.getRcGrabUsers().size() == 0) {
			return;
		}
        
        controller.tipsView.setVisibility(View.VISIBLE);
        controller.userHeader.setVisibility(View.VISIBLE);

        // The array is sized to the full list. A null record ends the loop and leaves its slot and
        // all later slots null; a record with an empty nickname leaves only its own slot null.
        // Example: records [A, empty, null, B] give [lineA, null, null, null], and setTexts
        // receives those nulls.
        String[] grabUsers = new String[rcGrabUsers.getRcGrabUsers().size()];
        for (int i = 0; i < rcGrabUsers.getRcGrabUsers().size(); ++i) {
        	RCGrabUser grabUser = rcGrabUsers.getRcGrabUsers().get(i);
        	if (grabUser == null) {
        		break;
        	}
        	if (StringUtils.isEmpty(grabUser.getNickname())) {
        		continue;
        	}
            grabUsers[i] = grabUser.getNickname() + " 抢到了微信好友" + MoneyFormatter.formatMoney(grabUser.getMoney()) + "元红包，运气爆棚！";
        }

        controller.tipsSwitcher.setTexts(grabUsers);

        // A new flipper is started on each successful load.
        new TipsAutoFlipper(controller.tipsSwitcher, 5000).start();
    }

}
