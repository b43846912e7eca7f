/*
 * Runs on the Timer's thread each second and only posts the adapter's refresh task to its handler.
 */
package com.lordarex.rpcard.adapter;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
  final RedpaperActiveAdapter adapter;

  RefreshTimerTask(RedpaperActiveAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    adapter.handler.post(adapter.refreshTask);
  }
}
