/*
 * Feeds an exchange-record load into MartianCoinsIncomeActivity and shows no loading state. A
 * received record is stored on the activity and the header is redrawn. A null record changes
 * nothing. An error still redraws the header with the state it already holds.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.ExchangeRecordLoader;
import com.lordarex.rpcard.response.MartianExchangeRecord;

class CoinsIncomeExchangeCallback extends ExchangeRecordLoader {

  final MartianCoinsIncomeActivity activity;

  CoinsIncomeExchangeCallback(MartianCoinsIncomeActivity activity, MartianActivity caller) {
    super(caller);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Object result) {
    MartianExchangeRecord exRecord = (MartianExchangeRecord) result;
    handleExchangeRecord(exRecord);
  }

  @Override
  protected void showLoading(boolean isLoading) {

  }

  public void handleExchangeRecord(MartianExchangeRecord exRecord) {
    // The record is stored before updateHeader so the redraw reads the new value.
    if (exRecord != null) {
      activity.exchangeRecord = exRecord;
      activity.updateHeader();
    }
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    activity.updateHeader();
  }
}
