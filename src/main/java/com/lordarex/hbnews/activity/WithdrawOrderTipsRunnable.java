/*
 * Runnable that shows the tips view. The first time only, it turns the withdraw orders into tip
 * lines, hands them to the text switcher and starts a timer that rotates them.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.response.RPWithdrawOrder;
import com.lordarex.rpcard.response.RPWithdrawOrderList;
import com.lordarex.rpcard.ui.TipsSwitchTimer;
import com.ta.utdid2.android.utils.StringUtils;

class WithdrawOrderTipsRunnable implements Runnable {
  final WithdrawOrderListCallback callback;
  final RPWithdrawOrderList list;
  
  WithdrawOrderTipsRunnable(WithdrawOrderListCallback callback, RPWithdrawOrderList list) {
    this.callback = callback;
    this.list = list;
  }
  @Override
  public void run() {
    callback.activity.tipsView.setVisibility(View.VISIBLE);
    // the tips are built only once
    if (callback.activity.missionUrls == null) {
      callback.activity.missionUrls = new String[list.getWithdrawOrders().size()];
      for (int i = 0; i < list.getWithdrawOrders().size(); i++) {
        RPWithdrawOrder order = list.getWithdrawOrders().get(i);
        // The array keeps one slot per order. A null order stops the filling and leaves its slot
        // and all later ones null, while an empty nickname leaves only its own slot null.
        if (order == null) {
          break;
        }
        if (StringUtils.isEmpty(order.getNickname())) {
          continue;
        }
        callback.activity.missionUrls[i] = 
            TimeUtil.formatNickname(order
                .getNickname())
            + " 刚刚秒提了"
            + MoneyFormatter.formatMoney(Integer.valueOf(order
                .getMoney())) + "元到"
            + MoneyFormatter.formatPaymentType(order
                .getPaymentType());
      }
      callback.activity.tipsTextSwitcher.setTexts(callback.activity.missionUrls);
      new TipsSwitchTimer(
          callback.activity.tipsTextSwitcher, 3000)
          .start();
    }
  }
}
