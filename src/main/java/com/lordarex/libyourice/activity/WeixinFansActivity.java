/*
 * Abstract screen that lists follow-a-WeChat-account tasks. onCreate sets the layout, and init
 * binds the loading, list and empty views, turns the empty view into a retry button and starts
 * loadFans. loadFans hands a WeixinFansLoadCallback to q. That callback passes each item to
 * showFans and ends with showMessage, and both of those post runnables to the UI thread. The three
 * view fields are package-private so those runnables can reach them.
 */
package com.lordarex.libyourice.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libyourice.R;

import ml.sd.ugt.c.a.g_2;
import ml.sd.ugt.c.a.q;
import ml.sd.ugt.c.c_2;
import ml.sd.ugt.c.d_2;

public abstract class WeixinFansActivity extends MartianActivity {

  View loadingView;
  LinearLayout listView;
  TextView emptyView;

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R.layout.activity_weixin_fans);
    init();
  }

  private void init() {
    setBackable(true);
    setBackable(true);
    loadingView = findViewById(R.id.weixin_fans_loading);
    listView = (LinearLayout) findViewById(R.id.weixin_fans_listview);
    emptyView = (TextView) findViewById(R.id.weixin_fans_empty);
    emptyView.setOnClickListener(new WeixinFansRetryClickListener(this));
    loadFans();
  }

  /**
   * WeixinFansRetryClickListener also calls this. In the shown code the loading view is hidden
   * only by WeixinFansMessageRunnable.
   */
  public void loadFans() {
    loadingView.setVisibility(View.VISIBLE);
    q.a(this).a(1, 50, new WeixinFansLoadCallback(this));
  }

  public void showMessage(String msg) {
    runOnUiThread(new WeixinFansMessageRunnable(this, msg));
  }

  /**
   * A null item adds no row. Building the row is posted to the UI thread as a
   * WeixinFansItemRunnable.
   */
  public void showFans(final g_2 fans) {
    if (fans == null) {
      return;
    }
    if (listView != null && listView.getChildCount() > 0) {
      listView.removeAllViews();
    }
    runOnUiThread(new WeixinFansItemRunnable(this, fans));
  }

  public void initRewardWall() {
    c_2.a(this)
        .a("玩应用赚金币");
    c_2.a(this)
        .a(ContextCompat.getColor(this, R.color.theme_light_red));
    d_2.a((Context) this).a();
  }

  @Override
  protected void applyTransition() {
    if (!hasTransition()) {
      return;
    }
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
