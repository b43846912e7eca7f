/*
 * Loads the video channel list for a VideoTabFragment and passes it to the fragment's setChannels.
 * When the response is missing or the request fails, it falls back to the static channel table
 * instead.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libnews.base.VideoChannelTableManager;
import com.lordarex.libnews.callback.VideoChannelLoader;
import com.lordarex.libnews.response.RPVideoChannelList;

class ChannelListRequest extends VideoChannelLoader {

  final VideoTabFragment fragment;

  ChannelListRequest(VideoTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDataReceived(Object data) {
    // Casts the payload to RPVideoChannelList, so a payload of any other type throws
    // ClassCastException.
    handleChannelList((RPVideoChannelList) data);
  }

  public void handleChannelList(RPVideoChannelList data) {
    fragment.loadingBar.setVisibility(View.GONE);
    // A null response or a null channel list is handled the same way as an error.
    if (data == null || data.getChannels() == null) {
      fragment.setChannels(VideoChannelTableManager.loadVideoChannelsStatic());
      return;
    }

    fragment.setChannels(data.getChannels());
  }

  @Override
  public void onResultError(ErrorResult error) {
    fragment.loadingBar.setVisibility(View.GONE);
    fragment.setChannels(VideoChannelTableManager.loadVideoChannelsStatic());
  }

  @Override
  protected void showLoading(boolean showLoading) {
    // Only shows the bar; the data and error handlers are what hide it again.
    if (showLoading) {
      fragment.loadingBar.setVisibility(View.VISIBLE);
    }
  }
}
