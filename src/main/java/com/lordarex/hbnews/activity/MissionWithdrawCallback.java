/*
 * Runs the server check that decides how an Alipay mission withdrawal goes on, and hides the
 * activity's loading view on every outcome. The returned type code is turned into a dialog through
 * WithdrawTypeRunnable on the UI thread. Errors and a null type end in a toast.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.CheckAlipayMissionUserTask;

class MissionWithdrawCallback extends CheckAlipayMissionUserTask {

  final MartianAlipayMissionActivity activity;

  MissionWithdrawCallback(MartianAlipayMissionActivity activity,
      MartianActivity martianActivity) {
    super(martianActivity);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Integer result) {
    Integer type = result;
    onWithdrawResult(type);
  }

  @Override
  protected void onErrorResult(ErrorResult result) {
    activity.loadingView.setVisibility(View.GONE);
    activity.showToast("提现失败：" + result.getErrorMsg());
  }

  @Override
  protected void showLoading(boolean show) {
  }

  public void onWithdrawResult(Integer type) {
    activity.loadingView.setVisibility(View.GONE);
    // This null check must come first, because WithdrawTypeRunnable switches on the Integer and
    // unboxing null would throw.
    if (type == null) {
      activity.showToast("通信失败，请重试");
      return;
    }

    activity.runOnUiThread(new WithdrawTypeRunnable(this, type));
  }
}
