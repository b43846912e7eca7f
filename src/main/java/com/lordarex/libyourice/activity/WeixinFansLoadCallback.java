/*
 * Receives the result of loadFans. It turns it into rows, a final message, or closing the screen.
 */
package com.lordarex.libyourice.activity;

import ml.sd.ugt.c.a.g_2;
import ml.sd.ugt.c.a.h_2;
import ml.sd.ugt.c.a.t;

class WeixinFansLoadCallback implements t {

  final WeixinFansActivity activity;

  WeixinFansLoadCallback(WeixinFansActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(h_2 list) {
    // A null result or c() being true means there is nothing to show. The screen then finishes
    // instead of showing an empty list.
    if (list == null || list.c()) {
      activity.runOnUiThread(new WeixinFansFinishRunnable(this));
      return;
    }
    for (int i = 0; i < list.d(); ++i) {
      g_2 info = list.a(i);
      activity.showFans(info);
    }
    // This is posted after every row, so WeixinFansMessageRunnable sees the added rows and shows
    // this text only when no row was added, for example when d() is 0.
    activity.showMessage("任务已做完，明天早点来哟");
  }

  @Override
  public void a() {
    activity.showMessage("请求失败，点击重新加载");
  }

  @Override
  public void a(int resultCode) {
    // The code is appended to the text, so code 3 ends the message with "3".
    activity.showMessage("请求错误，请联系客服" + resultCode);
  }
}
