package com.lordarex.hbnews.libnews.fragment;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Receives the progress of an app download started by a Toutiao feed ad without acting on it
 * (the SDK shows the progress itself). It only keeps the feed listener (news, video or article)
 * that registered it.
 */
public class AdDownloadListener implements TTAppDownloadListener {

  final Object owner;

  public AdDownloadListener(Object owner) {
    this.owner = owner;
  }

  @Override
  public void onIdle() {
  }

  @Override
  public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
  }

  @Override
  public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
  }

  @Override
  public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
  }

  @Override
  public void onDownloadFinished(long totalBytes, String fileName, String appName) {
  }

  @Override
  public void onInstalled(String fileName, String appName) {
  }
}
