/*
 * Amount radio listener for the withdraw screen that only recolors. All four amount radios are set
 * to heavy grey, and the radio whose id matches the checked id turns white. It changes neither the
 * amount nor the pay method.
 */
package com.lordarex.hbnews.activity;

import android.widget.RadioGroup;

import com.lordarex.hbnews.R;

class WithdrawTypeSelectListener implements RadioGroup.OnCheckedChangeListener{
    final MartianWithdrawActivity activity;

    WithdrawTypeSelectListener(MartianWithdrawActivity withdrawActivity) {
        activity = withdrawActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        activity.moneyRadio1.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
        activity.moneyRadio2.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
        activity.moneyRadio3.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
        activity.moneyRadio4.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
        // Ids are compared from the first radio to the fourth. An id that matches none of them,
        // such as -1 when the group is cleared, leaves all four grey.
        if (id == activity.moneyRadio1.getId()) {
            activity.moneyRadio1.setTextColor(activity.getResources().getColor(R.color.white));

        } else if (id == activity.moneyRadio2.getId()) {
            activity.moneyRadio2.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (id == activity.moneyRadio3.getId()) {
            activity.moneyRadio3.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (id == activity.moneyRadio4.getId()) {
            activity.moneyRadio4.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }
}
