/*
 * Fetches one page of appwall tasks and merges it into the list activity. Received data is cast
 * and passed to onTaskListReceived, which builds the adapter on the first non-empty page and
 * appends later pages, advances page, and sets allLoaded on an empty or short page. showLoading
 * mirrors the request state into isLoading, and an error refreshes the footer and shows the retry
 * view.
 */
package com.lordarex.hbnews.appwall.activity;

import com.lordarex.appwall.adapter.TaskAdapter;
import com.lordarex.appwall.response.MartianAppwallTaskList;
import com.lordarex.appwall.task.auth.AuthAppwallListTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;

class TaskListLoadTask extends AuthAppwallListTask {

  final MartianAppwallTaskListActivity activity;

  TaskListLoadTask(MartianAppwallTaskListActivity activity, MartianActivity martianActivity) {
    super(martianActivity);
    this.activity = activity;
  }

  public void onTaskListReceived(MartianAppwallTaskList taskList) {
    activity.hideLoading();
    // A finishing activity gets no list or footer updates.
    if (activity.isFinishing()) {
      return;
    }
    // A null or empty list ends paging without advancing page or touching the adapter.
    if (taskList == null || taskList.getAppwallTasks() == null || taskList.getAppwallTasks().size() == 0) {
      activity.allLoaded = true;
      activity.updateFooter();
      return;
    } 
    activity.hideLoading();
    // a short page means there is nothing more to load
    if (taskList.getAppwallTasks().size() < 10) {
      activity.allLoaded = true;
    }
    if (activity.adapter == null) {
      // The first non-empty page creates the adapter and binds it to the list; from then on
      // updateFooter keeps the footer text visible.
      activity.adapter = new TaskAdapter(activity, taskList.getAppwallTasks());
      activity.listView.setAdapter(activity.adapter);
    } else {
      activity.adapter.addTasks(taskList.getAppwallTasks());
    }
    activity.adapter.notifyDataSetChanged();
    // page counts the non-empty pages received, so after pages 0 and 1 the next request asks for
    // page 2; a page of 7 tasks is still shown and counted, but it sets allLoaded.
    ++activity.page;
    activity.updateFooter();
  }

  @Override
  protected void showLoading(boolean isShow) {
    activity.isLoading = isShow;
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    // The footer is refreshed before the retry view appears, so it shows the load-more text again
    // unless everything is already loaded.
    activity.updateFooter();
    activity.showRetry();
  }

  @Override
  public void onDataReceived(Object data) {
    onTaskListReceived((MartianAppwallTaskList) data);
  }
}
