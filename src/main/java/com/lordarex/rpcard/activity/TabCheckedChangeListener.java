/*
 * Highlights the chosen amount among four radio buttons on the deposit withdraw screen. Each
 * change first resets all four buttons to heavy grey. Then the button whose id matches checkedId
 * turns white.
 */
package com.lordarex.rpcard.activity;

import android.widget.RadioGroup;

import com.lordarex.rpcard.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final MartianDepositAlipayWithdrawActivity activity;

	TabCheckedChangeListener(MartianDepositAlipayWithdrawActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Resetting all four first means that after any change at most one button is white,
		// whatever was selected before.
		activity.amountButton1
					.setTextColor(this.activity.getResources().getColor(R.color.heavy_grey));
		activity.amountButton2
			.setTextColor(this.activity.getResources().getColor(R.color.heavy_grey));
		activity.amountButton3
			.setTextColor(this.activity.getResources().getColor(R.color.heavy_grey));
		activity.amountButton4
			.setTextColor(this.activity.getResources().getColor(R.color.heavy_grey));
		// An id that matches none of the buttons, such as -1 after a cleared RadioGroup, leaves
		// all four grey.
		if (checkedId == activity.amountButton1.getId()) {
			activity.amountButton1.setTextColor(this.activity.getResources().getColor(R.color.white));
		} else if (checkedId == activity.amountButton2.getId()) {
			activity.amountButton2.setTextColor(this.activity.getResources().getColor(R.color.white));
		} else if (checkedId == activity.amountButton3.getId()) {
			activity.amountButton3.setTextColor(this.activity.getResources().getColor(R.color.white));
		} else if (checkedId == activity.amountButton4.getId()) {
			activity.amountButton4.setTextColor(this.activity.getResources().getColor(R.color.white));
		}
	}
}
