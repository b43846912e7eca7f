/*
 * Loads recent withdrawal orders and shows them as rotating tips that advance every 3000 ms. Each
 * line holds a formatted nickname, the amount and the payment type. The lines are kept in the
 * fragment's adUrls.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.response.RPWithdrawOrder;
import com.lordarex.rpcard.response.RPWithdrawOrderList;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.ui.TipsAutoFlipper;
import com.lordarex.rpcard.task.WithdrawOrdersRequest;
import com.ta.utdid2.android.utils.StringUtils;

class WithdrawRecordsCallback extends WithdrawOrdersRequest {

	WithdrawRecordsCallback(FriendRedpaperFragment controller) {
		this.controller = controller;
	}

	final FriendRedpaperFragment controller;

	@Override
	public void onDataReceived(RPWithdrawOrderList result) {
		showWithdrawRecords(result);
	}
	
	@Override
	protected void showLoading(boolean loading) {
	}

	@Override
	public void onResultError(ErrorResult error) {
	}
	
	public void showWithdrawRecords(RPWithdrawOrderList rpWithdrawOrders) {
		if (rpWithdrawOrders == null
				|| rpWithdrawOrders.getWithdrawOrders().size() == 0) {
			return;
		}
		controller.tipsView.setVisibility(View.VISIBLE);
		controller.userHeader.setVisibility(View.VISIBLE);
		// Once adUrls is filled, a reload only makes the tips and header visible and returns
		// without replacing texts or starting another flipper.
		if (controller.adUrls != null) {
			return;
		}
        // Filled by the same rules as the grab records: a null order stops the loop and leaves the
        // remaining slots null, and an empty nickname leaves only its slot null. Example: orders
        // [A, B, null] give [lineA, lineB, null].
        controller.adUrls = new String[rpWithdrawOrders.getWithdrawOrders().size()];
        for (int i = 0; i < rpWithdrawOrders.getWithdrawOrders().size(); ++i) {
        	RPWithdrawOrder withdrawOrder = rpWithdrawOrders.getWithdrawOrders().get(i);
        	if (withdrawOrder == null) {
        		break;
        	}
        	if (StringUtils.isEmpty(withdrawOrder.getNickname())) {
        		continue;
        	}
        	controller.adUrls[i] = TimeUtil.formatNickname(withdrawOrder.getNickname()) + " 提现了" 
        		+ MoneyFormatter.formatMoney(withdrawOrder.getMoney()) 
        		+ "元现金到" + MoneyFormatter.formatPaymentType(withdrawOrder.getPaymentType())
        		+ "  点击查看>";
        }

        controller.tipsSwitcher.setTexts(controller.adUrls);

        new TipsAutoFlipper(controller.tipsSwitcher, 3000).start();
    }

}
