/*
 * Loads the app task list for WithdrawListFragment, stores it in the fragment's appTaskList and
 * asks the fragment to select the next task. It then calls runOnActivity with the fragment's
 * activity. On error runOnActivity is still called, but the stored list is left unchanged.
 */
package com.lordarex.rpcard.fragment;

import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.BaseTaskListLoader;
import com.lordarex.libcomm.result.ErrorResult;

class AppTaskLoadCallback extends BaseTaskListLoader {

    final WithdrawListFragment parent;

    AppTaskLoadCallback(WithdrawListFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onDataReceived(AppTaskList result) {
        onTaskListLoaded(result);
    }

    public void onTaskListLoaded(AppTaskList list) {
        parent.appTaskList = list;
        parent.selectNextTask();
        parent.runOnActivity(parent.getMartianActivity());
    }

    @Override
    public void onResultError(ErrorResult error) {
        parent.runOnActivity(parent.getMartianActivity());
    }

    @Override
    protected void showLoading(boolean loading) {
    }

}
