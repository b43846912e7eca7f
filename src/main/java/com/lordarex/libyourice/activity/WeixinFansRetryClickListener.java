/*
 * Click handler on the empty view that calls loadFans again, which shows the loading view and
 * issues a new request.
 */
package com.lordarex.libyourice.activity;

import android.view.View;

class WeixinFansRetryClickListener implements View.OnClickListener {

  final WeixinFansActivity activity;

  WeixinFansRetryClickListener(WeixinFansActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.loadFans();
  }
}
