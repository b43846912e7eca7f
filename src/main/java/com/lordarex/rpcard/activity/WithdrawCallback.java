/*
 * Completes an Alipay withdrawal request for the withdraw activity. Errors show a hint with the
 * server's message and hide the loading view. Success shows a confirmation hint, sets RESULT_OK,
 * clears the amount field and finishes the activity.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RPWithdrawOrder;
import com.lordarex.rpcard.authtask.WithdrawMoneyAlipayTask;

class WithdrawCallback extends WithdrawMoneyAlipayTask {
  final MartianAlipayWithdrawActivity activity;

  WithdrawCallback(MartianAlipayWithdrawActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(RPWithdrawOrder result) {
    onWithdrawOrderLoaded(result);
  }

  @Override
  protected void showLoading(boolean loading) {

  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    activity.showHint("提现失败：" + error.getErrorMsg());
    activity.loadingView.setVisibility(View.GONE);
  }

  /**
   * The order contents are not read, so any non-error reply counts as success. setResult comes
   * before finish() so the caller receives RESULT_OK.
   */
  public void onWithdrawOrderLoaded(RPWithdrawOrder result) {
    activity.showHint("提现成功,可在提现记录中查询");
    activity.loadingView.setVisibility(View.GONE);
    activity.setResult(Activity.RESULT_OK);
    // The amount field may be null, so it is only cleared when present.
    if (activity.moneyInput != null) {
      activity.moneyInput.setText("");
    }
    activity.setLoading(true);
    activity.finish();
  }

}
