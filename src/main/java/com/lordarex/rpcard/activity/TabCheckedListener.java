/*
 * Highlights the chosen withdraw amount. Every change first resets all four amount buttons to
 * grey, then turns the checked one white.
 */
package com.lordarex.rpcard.activity;

import android.widget.RadioGroup;

import com.lordarex.rpcard.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final MartianAlipayWithdrawActivity activity;
	
	TabCheckedListener(MartianAlipayWithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.amountRadio1.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
		activity.amountRadio2.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
		activity.amountRadio3.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
		activity.amountRadio4.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
		if (checkedId == activity.amountRadio1.getId()) {
			activity.amountRadio1.setTextColor(activity.getResources().getColor(R.color.white));
		} else if (checkedId == activity.amountRadio2.getId()) {
			activity.amountRadio2.setTextColor(activity.getResources().getColor(R.color.white));
		} else if (checkedId == activity.amountRadio3.getId()) {
			activity.amountRadio3.setTextColor(activity.getResources().getColor(R.color.white));
		} else if (checkedId == activity.amountRadio4.getId()) {
			activity.amountRadio4.setTextColor(activity.getResources().getColor(R.color.white));
		}
		
	}
	
	
}
