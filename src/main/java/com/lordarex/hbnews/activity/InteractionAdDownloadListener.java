/*
 * Turns the download callbacks of an ad-started app into toasts on the activity of the parent load
 * listener: progress calls can repeat, so a flag limits the start toast to the first one, while
 * each failure or finish call shows its own toast.
 */
package com.lordarex.hbnews.activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download progress of an app the card detail's interaction ad started: a toast when the download
 * begins and when it is done.
 */
class InteractionAdDownloadListener implements TTAppDownloadListener {

  final InteractionAdLoadListener parent;
  /**
   * Never reset, so progress after a pause or a failure of the same download brings no second
   * start toast.
   */
  private boolean started = false;

  InteractionAdDownloadListener(InteractionAdLoadListener parent) {
    this.parent = parent;
  }

  @Override
  public void onIdle() {
  }

  @Override
  public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    if (!started) {
      started = true;
      parent.activity.showToast("开始下载 " + appName);
    }
  }

  @Override
  public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
  }

  @Override
  public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    parent.activity.showToast(appName + " 下载失败");
  }

  @Override
  public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    parent.activity.showToast(appName + " 下载完成");
  }

  @Override
  public void onInstalled(String fileName, String appName) {
  }
}
