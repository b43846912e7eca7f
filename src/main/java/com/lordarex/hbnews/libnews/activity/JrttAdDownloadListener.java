package com.lordarex.hbnews.libnews.activity;

import com.lordarex.hbnews.libnews.fragment.AdDownloadListener;

/**
 * The article screen's feed-ad download listener: the feed lists' one, keeping its feed ad listener.
 */
class JrttAdDownloadListener extends AdDownloadListener {

  JrttAdDownloadListener(JrttFeedAdListener parent) {
    super(parent);
  }
}
