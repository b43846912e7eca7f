/*
 * Loads the video page URL from the remote configuration into the web view held by the given JS
 * interface client.
 */
package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.hbnews.application.MartianConfigSingleton;

class VideoPageLoadTask implements Runnable {

  final MartianVideoWebView.VideoLinkJsInterface client;

  VideoPageLoadTask(MartianVideoWebView.VideoLinkJsInterface client) {
    this.client = client;
  }

  @Override
  public void run() {
    client.videoWebView.loadUrl(MartianConfigSingleton.getInstance().remoteConfig.getConfig().videoPageUrl);
  }
}
