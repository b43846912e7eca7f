package com.lordarex.appwall.request.auth;

import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * Asks the server for an app-wall task to offer the user (while grabbing a card); carries only uid
 * and token.
 */
public class MartianFetchAppwallParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "fetch_appwall.do";
  }
}
