/*
 * Confirm-dialog handler that passes the detail screen's fansInfo to q, with a
 * WeixinFansClaimCallback that reports the outcome.
 */
package com.lordarex.libyourice.activity;

import android.content.DialogInterface;

import ml.sd.ugt.c.a.q;

class WeixinFansClaimDialogListener implements DialogInterface.OnClickListener {

  final WeixinFansDetailActivity activity;

  WeixinFansClaimDialogListener(WeixinFansDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id) {
    q.a(activity).a(activity.fansInfo, new WeixinFansClaimCallback(this));
  }
}
