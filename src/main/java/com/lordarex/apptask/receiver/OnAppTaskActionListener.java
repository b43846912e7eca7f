package com.lordarex.apptask.receiver;

import com.lordarex.apptask.data.AppTask;

/**
 * Steps of an app task started from a news, video or card click: clicked, download started,
 * installed, activated (opened).
 */
public interface OnAppTaskActionListener {

  void onAppTaskClick(AppTask task);

  void onAppTaskDownload(AppTask task);

  void onAppTaskInstalled(AppTask task);

  void onAppTaskActivated(AppTask task);
}
