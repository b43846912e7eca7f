/*
 * Confirm-dialog handler for the key copy. It checks whether the package "com.tencent.mm" is
 * installed and shows a toast for either outcome.
 */
package com.lordarex.libyourice.activity;

import android.content.DialogInterface;

import com.lordarex.apptask.share.AppInstallChecker;

class WeixinFansOpenWechatListener implements DialogInterface.OnClickListener {
  
  final WeixinFansDetailActivity activity;
  
  WeixinFansOpenWechatListener(WeixinFansDetailActivity activity) {
    this.activity = activity;
  }
  public void onClick(DialogInterface dialog, int id) {
    if (!AppInstallChecker.isInstalled(activity, "com.tencent.mm")) {
      activity.showToast("跳转微信失败，请检查是否已安装微信");
    } else {
      activity.showToast("任务领取成功");
    }
  }
}
