/*
 * Click handler for a dialog button that either opens the Alipay app or starts downloading its
 * installer, and dismisses the dialog on every path. Which branch runs depends on whether the
 * package is on the device and on a config flag that this listener sets when it starts a download.
 */
package com.lordarex.hbnews.activity;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.ShareHelper;

class AlipayInstallListener implements View.OnClickListener {
  final MartianAlipayMissionActivity activity;
  final DialogFragment fragment;

  AlipayInstallListener(MartianAlipayMissionActivity activity, DialogFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (ShareHelper.isAppInstalled(activity, "com.eg.android.AlipayGphone")) {
      // markAlipayInstalled is called below when a download starts from here. If the app is
      // installed but that flag is not set, the user gets the uninstall-and-download-again toast
      // instead of the app opening.
      if (MartianConfigSingleton.getInstance().isAlipayInstalled()) {
        if (ShareHelper.startApp((Context) activity, "com.eg.android.AlipayGphone")) {
          activity.showToast("正在跳转到支付宝");
        } else {
          activity.showToast("跳转到支付宝失败");
        }
      } else {
        activity.showToast("您装有支付宝，请卸载后回来重新下载");
      }
    } else {
      MartianConfigSingleton.getInstance().markAlipayInstalled();
      activity.showToast("开始下载支付宝");
      ShareHelper.downloadApk(activity, MartianConfigSingleton.getInstance().getAlipaySdkUrl(),
          "支付宝.apk", MartianConfigSingleton.DATA_DIR);
    }
    fragment.dismiss();
  }
}
