/*
 * Carries one PollingService start id through the pushed-news request, so that the items go back
 * to the service and an error stops only that start without a notice.
 */
package com.lordarex.hbnews.service;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libnews.callback.NewsPushItemListLoader;
import com.lordarex.libnews.response.RPNewsItemList;

/**
 * The pushed-news request of one PollingService start; a failure just ends that start.
 */
class PushNewsPollLoader extends NewsPushItemListLoader {

  final PollingService service;
  final int startId;

  PushNewsPollLoader(PollingService service, int startId) {
    this.service = service;
    this.startId = startId;
  }

  @Override
  public void onDataReceived(RPNewsItemList data) {
    // A null response is passed on as null items, which the service treats like an empty list.
    service.onPushNewsLoaded(data == null ? null : data.getNewsItems(), startId);
  }

  @Override
  public void onResultError(ErrorResult error) {
    service.stopSelf(startId);
  }

  @Override
  protected void showLoading(boolean isCancelable) {
  }
}
