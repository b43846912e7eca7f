/*
 * Click handler that opens the Alipay app when its package is installed and otherwise only says it
 * is missing, without offering a download. The dialog fragment is dismissed on every path.
 */
package com.lordarex.hbnews.activity;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.hbnews.dialog.ShareHelper;

class AlipayNotInstalledListener implements View.OnClickListener{

  final MartianAlipayMissionActivity activity;
  final DialogFragment fragment;

  AlipayNotInstalledListener(MartianAlipayMissionActivity activity, DialogFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (ShareHelper.isAppInstalled(activity, "com.eg.android.AlipayGphone")) {
      // startApp's boolean result chooses between the jumping toast and the jump-failed toast.
      if (ShareHelper.startApp((Context) activity, "com.eg.android.AlipayGphone")) {
        activity.showToast("正在跳转到支付宝");
      } else {
        activity.showToast("跳转到支付宝失败");
      }
    } else {
      activity.showToast("您尚未安装支付宝");
    }
    fragment.dismiss();
  }
}
