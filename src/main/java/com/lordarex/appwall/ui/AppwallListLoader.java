/*
 * Loads one page of appwall tasks for AppwallListFragment and applies it to the fragment's shared
 * fields. showLoading mirrors the request state into isLoading, while handleTaskList creates or
 * extends the adapter, advances page and sets endReached. Both the success paths and errors end in
 * fragment.stopLoading so the footer is refreshed.
 */
package com.lordarex.appwall.ui;

import com.lordarex.appwall.adapter.TaskAdapter;
import com.lordarex.appwall.response.MartianAppwallTaskList;
import com.lordarex.appwall.task.auth.AuthAppwallListTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;

class AppwallListLoader extends AuthAppwallListTask {

    final AppwallListFragment fragment;

    AppwallListLoader(AppwallListFragment fragment,
                      MartianActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected void showLoading(boolean start) {
        fragment.isLoading = start;
    }

    @Override
    public void onDataReceived(Object result) {
        MartianAppwallTaskList taskList = (MartianAppwallTaskList) result;
        handleTaskList(taskList);
    }

    public void handleTaskList(MartianAppwallTaskList taskList) {
        // Skips all updates once the activity is gone or finishing, which also leaves the footer
        // and page untouched.
        if (fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }

        if (taskList == null || taskList.getAppwallTasks() == null
                || taskList.getAppwallTasks().size() == 0) {
            fragment.endReached = true;
            fragment.stopLoading();
            return;
        }

        // A page shorter than 10 entries is the last one
        if (taskList.getAppwallTasks().size() < 10) {
            fragment.endReached = true;
        }

        // The first page creates and attaches the adapter, which also makes later onStart calls
        // skip the initial load; each later page is appended to it.
        if (fragment.adapter == null) {
            fragment.adapter = new TaskAdapter(
                    fragment.getContext(), taskList.getAppwallTasks());
            fragment.getListView().setAdapter(fragment.adapter);
        } else {
            fragment.adapter.addTasks(taskList.getAppwallTasks());
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.page++;
        fragment.stopLoading();
    }

    @Override
    protected void onErrorResult(ErrorResult martianError) {
        fragment.stopLoading();
    }

}
