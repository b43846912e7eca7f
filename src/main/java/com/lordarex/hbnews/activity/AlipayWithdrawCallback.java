/*
 * Sends the Alipay mission withdrawal request and handles both outcomes by hiding the activity's
 * own loading view. A success opens the success dialog. A failure shows a toast with the server's
 * error message.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.WithdrawAlipayMissionMoneyTask;

class AlipayWithdrawCallback extends WithdrawAlipayMissionMoneyTask {

  final MartianAlipayMissionActivity activity;

  AlipayWithdrawCallback(MartianAlipayMissionActivity activity,
      MartianActivity martianActivity) {
    super(martianActivity);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Integer result) {
    onWithdrawSuccess(result);
  }

  @Override
  protected void onErrorResult(ErrorResult result) {
    activity.loadingView.setVisibility(View.GONE);
    activity.showToast("提现失败：" + result.getErrorMsg());
  }

  /**
   * Left empty: progress is shown only through the activity's loadingView, which both result
   * handlers hide.
   */
  @Override
  protected void showLoading(boolean show) {
  }

  public void onWithdrawSuccess(Integer amount) {
    activity.loadingView.setVisibility(View.GONE);
    activity.showWithdrawSuccessDialog();
  }
}
