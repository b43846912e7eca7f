/*
 * A click on the list footer asks the list activity to load the next page; reloadTasks drops the
 * click while a load is running.
 */
package com.lordarex.hbnews.appwall.activity;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
  final MartianAppwallTaskListActivity activity;

  FooterClickListener(MartianAppwallTaskListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.reloadTasks();
  }
}
