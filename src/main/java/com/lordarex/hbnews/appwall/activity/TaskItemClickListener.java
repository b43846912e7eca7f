/*
 * Opens the detail screen for the task in a tapped list row.
 */
package com.lordarex.hbnews.appwall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordarex.appwall.response.MartianAppwallTask;

class TaskItemClickListener implements AdapterView.OnItemClickListener {

  final MartianAppwallTaskListActivity activity;

  TaskItemClickListener(MartianAppwallTaskListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    // The footer sits right after the last task, so a position equal to the adapter's count is the
    // footer and is ignored; with 10 tasks, positions 0 to 9 open details and position 10 does
    // nothing.
    if (pos < activity.adapter.getCount()) {
      MartianAppwallTask taskItem =
        (MartianAppwallTask) activity.adapter.getItem(pos);
      MartianAppwallTaskDetailActivity.launch(activity, taskItem);
    }
  }

}
