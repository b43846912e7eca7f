/*
 * Reports the result code from the claim request started by WeixinFansClaimDialogListener as a
 * toast on the detail screen.
 */
package com.lordarex.libyourice.activity;

import ml.sd.ugt.c.a.v;

class WeixinFansClaimCallback implements v {

  final WeixinFansClaimDialogListener listener;

  WeixinFansClaimCallback(WeixinFansClaimDialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void a() {
  }

  @Override
  public void a(int resultCode) {
    // Codes other than 1, 4, 8 and 16 keep this empty default.
    String result = "";
    switch (resultCode) {
      case 1:
        result = "传入的数据无效";
        break;
      case 4:
        result = "微信还没有安装";
        break;
      case 8:
        result = "获取打开微信的Intent失败";
        break;
      case 16:
        result = "打开微信失败";
        break;
      default:
        break;
    }
    listener.activity.showToast(result);
  }
}
