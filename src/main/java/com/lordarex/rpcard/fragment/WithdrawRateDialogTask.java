/*
 * Builds and shows the withdrawal result dialog when run, using two independent coin flips from
 * WithdrawListFragment. With hasSignIn the layout's own images are kept. Otherwise the button
 * shows the share images when withAd is set or the current task has no homepage URL. It shows the
 * button_success_grab and bg_withdraw_success_ads images when a homepage can be opened instead.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;
import android.widget.ImageView;

import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.R;
import com.ta.utdid2.android.utils.StringUtils;

class WithdrawRateDialogTask implements Runnable {

	final WithdrawListFragment parent;
	final MartianActivity activity;

	WithdrawRateDialogTask(WithdrawListFragment parent, MartianActivity activity) {
		this.parent = parent;
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean hasSignIn = WithdrawListFragment.randomCoinFlip();
		boolean withAd = WithdrawListFragment.randomCoinFlip();
		View dialogView = activity.getLayoutInflater().inflate(R.layout.popupwindow_withdraw_rate_background, null);
		ImageView rateButton = (ImageView) dialogView.findViewById(R.id.bg_rate);
		ImageView actionButton = (ImageView) dialogView.findViewById(R.id.button_rate);
		if (!hasSignIn) {
			if (withAd || parent.currentTask == null || StringUtils.isEmpty(parent.currentTask.homepageUrl)) {
				// 分享赚钱按钮
				actionButton.setImageResource(R.drawable.button_share);
				rateButton.setImageResource(R.drawable.bg_withdraw_success_share);
			} else {
				// 领取红包按钮
				actionButton.setImageResource(R.drawable.button_success_grab);
				rateButton.setImageResource(R.drawable.bg_withdraw_success_ads);
			}
		}
		// The dialog is built as not cancelable, with cancel on outside touch enabled. The same
		// flags go to the click listener so that its action matches the images.
		final Dialog dialog =
				DialogBuilder.create(activity).setView(dialogView).setCancelable(false)
						.setCanceledOnTouchOutside(true).show();
		actionButton.setOnClickListener(new WithdrawRateClickListener(this, hasSignIn, withAd, dialog));
	}

}
