/*
 * Handles the header's close icon by clearing the header views and stopping the countdown through
 * refreshAll.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.view.View;

class CheckinCloseListener implements View.OnClickListener {
    final CheckinHeaderTask task;

    CheckinCloseListener(CheckinHeaderTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.fragment.refreshAll();
    }
}
