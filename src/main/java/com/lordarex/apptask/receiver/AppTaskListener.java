/*
 * Callbacks that receive an AppTask when it is opened, installed, completed or cancelled.
 */
package com.lordarex.apptask.receiver;

import com.lordarex.apptask.data.AppTask;

public interface AppTaskListener {

    void onTaskOpen(AppTask appTask);

    void onTaskInstall(AppTask appTask);

    void onTaskComplete(AppTask appTask);

    void onTaskCancel(AppTask appTask);

}
