/*
 * Builds one list row for a g_2 and appends it to the activity's listView. It must run on the UI
 * thread, which showFans ensures by posting it.
 */
package com.lordarex.libyourice.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libyourice.R;
import com.ta.utdid2.android.utils.StringUtils;

import ml.sd.ugt.c.a.g_2;

class WeixinFansItemRunnable implements Runnable {

  final WeixinFansActivity activity;
  final g_2 fans;

  WeixinFansItemRunnable(WeixinFansActivity activity, g_2 fans) {
    this.activity = activity;
    this.fans = fans;
  }

  @Override
  public void run() {
    // Inflated with no parent; the row is attached only by the final addView.
    View fansItem = activity.getLayoutInflater().inflate(R.layout.page_weixin_fans_item, null);
    View wfView = (View) fansItem.findViewById(R.id.wf_item_view);
    ImageView icon = (ImageView) fansItem.findViewById(R.id.wf_item_icon);
    TextView title = (TextView) fansItem.findViewById(R.id.wf_item_title);
    TextView progress = (TextView) fansItem.findViewById(R.id.wf_item_progress);
    TextView bonusView = (TextView) fansItem.findViewById(R.id.wf_item_bonus);
    // The title, status and bonus follow the same rules as WeixinFansDetailActivity. An empty c()
    // falls back to the default title, m() wins over h(), and the bonus shows only when d() is
    // greater than zero.
    if (!StringUtils.isEmpty(fans.c())) {
      title.setText(fans.c());
    } else {
      title.setText("微信加粉");
    }
    if (fans.m()) {
      progress.setText("-进行中-");
    } else if (fans.h()) {
      progress.setText("-已完成-");
    } else {
      progress.setText("-未开始-");
    }
    ConfigSingleton.displayImage(fans.e(), icon, new int[] {R.drawable.ic_launcher,
        R.drawable.ic_launcher, R.drawable.ic_launcher});
    if (fans.d() > 0) {
      bonusView.setTextColor(ContextCompat.getColor(activity, R.color.material_orange_600));
      bonusView.setText("+" + fans.d() + "金币");
    } else {
      bonusView.setVisibility(View.GONE);
    }
    // The listener keeps this runnable, so a click reaches the same activity and g_2 that built
    // the row.
    wfView.setOnClickListener(new WeixinFansItemClickListener(this));
    activity.listView.addView(fansItem);
  }
}
