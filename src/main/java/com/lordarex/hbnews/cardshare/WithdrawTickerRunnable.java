/*
 * Fills the fragment's tip switcher with one line per withdraw order and starts a TipsSwitchTimer
 * on it. Every run makes tipsView visible, but the texts are built and the timer started only
 * while fragment.tipsTexts is null. A later run with tipsTexts already set only shows the view.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.response.RPWithdrawOrder;
import com.lordarex.rpcard.response.RPWithdrawOrderList;
import com.lordarex.rpcard.ui.TipsSwitchTimer;
import com.ta.utdid2.android.utils.StringUtils;

class WithdrawTickerRunnable implements Runnable {

  final WithdrawOrdersCallback callback;
  final RPWithdrawOrderList list;

  WithdrawTickerRunnable(WithdrawOrdersCallback callback, RPWithdrawOrderList list) {
    this.callback = callback;
    this.list = list;
  }

  @Override
  public void run() {
    callback.fragment.tipsView.setVisibility(View.VISIBLE);
    if (callback.fragment.tipsTexts == null) {
      // The array is sized to the order count, so slot i always matches order i.
      callback.fragment.tipsTexts = new String[list.getWithdrawOrders().size()];
      for (int i = 0; i < list.getWithdrawOrders().size(); i++) {
        RPWithdrawOrder order = list.getWithdrawOrders().get(i);
        // A null order ends the loop and leaves the remaining slots null, and an order with an
        // empty nickname also leaves its slot null.
        if (order == null) {
          break;
        }
        if (!StringUtils.isEmpty(order.getNickname())) {
          callback.fragment.tipsTexts[i] =
              TimeUtil.formatNickname(order.getNickname()) + " 提现了"
                  + MoneyFormatter.formatMoney(order.getMoney()) + "元现金到"
                  + MoneyFormatter.formatPaymentType(order.getPaymentType()) + "  点击查看>";
        }
      }

      callback.fragment.tipsSwitcher.setTexts(callback.fragment.tipsTexts);
      new TipsSwitchTimer(callback.fragment.tipsSwitcher, 3000).start();
    }
  }
}
