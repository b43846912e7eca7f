/*
 * Handles the action button of the withdrawal result dialog, using the two flags drawn by
 * WithdrawRateDialogTask. With hasSignIn an empty EventMessage is posted and dispatched to the
 * activity. Otherwise, when a share listener is set, either the current task's homepage opens in a
 * WebViewActivity or the share flow starts. The dialog is dismissed in every case.
 */
package com.lordarex.rpcard.fragment;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.libmars.activity.WebViewActivity;
import com.ta.utdid2.android.utils.StringUtils;

import org.events.core.EventCenter;
import org.events.core.EventMessage;

class WithdrawRateClickListener implements View.OnClickListener {

	final WithdrawRateDialogTask runnable;
	final boolean hasSignIn;
	final boolean withAd;
	final DialogFragment dialog;

	WithdrawRateClickListener(WithdrawRateDialogTask runnable, boolean hasSignIn, boolean withAd, DialogFragment dialog) {
		this.runnable = runnable;
		this.hasSignIn = hasSignIn;
		this.withAd = withAd;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (hasSignIn) {
			EventCenter.post(new EventMessage());
			EventCenter.dispatch(runnable.activity);
		} else {
			if (runnable.parent.shareClickListener != null) {
				// This condition is the opposite of the dialog's share-image branch, so the action
				// matches the images shown.
				if (!withAd && runnable.parent.currentTask != null &&
						!StringUtils.isEmpty(runnable.parent.currentTask.homepageUrl)) {
					// 在WebViewActivity中打开任务主页
					WebViewActivity.startWebViewActivity(runnable.parent.getMartianActivity(), runnable.parent.currentTask.homepageUrl, true);
				} else {
					runnable.parent.shareClickListener.onShareClick();
				}
			}
		}
		dialog.dismiss();
	}

}
