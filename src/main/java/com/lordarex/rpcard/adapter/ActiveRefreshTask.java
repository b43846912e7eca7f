/*
 * Redraws the countdown of each active-card holder the adapter tracks, holding that list's lock,
 * and stops early once the adapter's running flag is cleared.
 */
package com.lordarex.rpcard.adapter;

class ActiveRefreshTask implements Runnable {
  final RedpaperActiveAdapter adapter;

  ActiveRefreshTask(RedpaperActiveAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run() {
    synchronized (adapter.holders) {
      for (final RedpaperActiveAdapter.ActiveCardHolder holder : adapter.holders) {
        if (!adapter.running) {
          return;
        }
        holder.refreshCountdown();
      }
    }
  }
}
