/*
 * Pay method radio listener for the withdraw screen. Both radios are reset to heavy grey and the
 * checked one turns white, with Alipay mapped to pay method 0 and Weixin to 4.
 */
package com.lordarex.hbnews.activity;

import android.widget.RadioGroup;

import com.lordarex.hbnews.R;

class WithdrawTypeCheckListener implements RadioGroup.OnCheckedChangeListener{
    final MartianWithdrawActivity activity;

    WithdrawTypeCheckListener(MartianWithdrawActivity withdrawActivity) {
        activity = withdrawActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        activity.alipayRadio.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
        activity.weixinRadio.setTextColor(activity.getResources().getColor(R.color.heavy_grey));
        if (id == activity.alipayRadio.getId()) {
            activity.alipayRadio.setTextColor(activity.getResources().getColor(R.color.white));
            // Payment views update and the amount is revalidated only when the method actually
            // changes; checking the current radio again only recolors. An id that matches neither
            // radio leaves both grey and the method unchanged.
            if (activity.payMethod != 0) {
                activity.payMethod = 0;
                activity.updatePaymentViews();
                activity.validateMoney();
            }
        } else if (id == activity.weixinRadio.getId()) {
            activity.weixinRadio.setTextColor(activity.getResources().getColor(R.color.white));
            if (activity.payMethod != 4) {
                activity.payMethod = 4;
                activity.updatePaymentViews();
                activity.validateMoney();
            }
        }
    }
}
