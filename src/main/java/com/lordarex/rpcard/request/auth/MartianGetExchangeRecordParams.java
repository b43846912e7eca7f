package com.lordarex.rpcard.request.auth;

/**
 * The user's last coins-to-money exchange (MartianExchangeRecord).
 */
public class MartianGetExchangeRecordParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "get_exchange_record.do";
  }
}
