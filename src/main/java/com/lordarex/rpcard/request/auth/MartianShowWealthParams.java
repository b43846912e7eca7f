package com.lordarex.rpcard.request.auth;

/**
 * Reports that the user showed off the income poster; answers the coins given for it (WealthCoins).
 */
public class MartianShowWealthParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "show_wealth.do";
  }
}
