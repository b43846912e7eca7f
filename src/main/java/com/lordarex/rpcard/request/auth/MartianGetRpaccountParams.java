package com.lordarex.rpcard.request.auth;

/**
 * Fetches the logged-in user's account (coins, money, deposit, fresh red packet).
 */
public class MartianGetRpaccountParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "get_rpaccount.do";
  }
}
