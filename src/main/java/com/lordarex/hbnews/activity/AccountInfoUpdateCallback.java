/*
 * Sends the edited user info to the server and reports the outcome back to the account detail
 * activity. A failure only shows a toast. A success stores the returned user as the current auth
 * info, clears the activity's edit flag, returns RESULT_OK and closes the activity.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.authtask.UpdateUserInfoTask;

class AccountInfoUpdateCallback extends
    UpdateUserInfoTask {

  final MartianAccountDetailActivity activity;

  AccountInfoUpdateCallback(MartianAccountDetailActivity activity,
      MartianActivity martianActivity) {
    super(martianActivity);
    this.activity = activity;
  }

  @Override
  protected void onErrorResult(ErrorResult result) {
    activity.showToast("信息修改失败！");
  }

  @Override
  protected void showLoading(boolean show) {
    // Shows or hides the progress dialog with its label while the request runs.
    activity.showProgress(show, "信息提交中...");
  }

  @Override
  public void onDataReceived(MartianRPUser result) {
    onUpdateSuccess(result);
  }

  public void onUpdateSuccess(MartianRPUser user) {
    MartianConfigSingleton.getInstance().rpAuthManager.setAuthInfo(user);
    activity.showToast("信息修改成功！");
    // Reset before finishing because the server now holds the edited values, so nothing counts as
    // unsaved any more.
    activity.infoChanged = false;
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
