/*
 * Rx action that stores a WithdrawMissionMoney result on the fragment and redraws the withdraw
 * section with updateWmWithdraw(false); the Object argument is cast, so any other type throws
 * ClassCastException.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.rpcard.response.WithdrawMissionMoney;

class WithdrawMissionMoneyCallback implements rx.functions.Action1<Object> {

  final MissionCenterFragment fragment;

  WithdrawMissionMoneyCallback(MissionCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object result) {
    handleWithdrawMissionMoney((WithdrawMissionMoney) result);
  }

  public void handleWithdrawMissionMoney(WithdrawMissionMoney result) {
    fragment.withdrawMissionMoney = result;
    fragment.updateWmWithdraw(false);
  }
}
