/*
 * Row click handler that opens WeixinFansDetailActivity for the g_2 held by the row's
 * WeixinFansItemRunnable.
 */
package com.lordarex.libyourice.activity;

import android.view.View;

class WeixinFansItemClickListener implements View.OnClickListener {

  final WeixinFansItemRunnable runnable;

  WeixinFansItemClickListener(WeixinFansItemRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onClick(View v) {
    WeixinFansDetailActivity.launch(runnable.activity, runnable.fans);
  }
}
