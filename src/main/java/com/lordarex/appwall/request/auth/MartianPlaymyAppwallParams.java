package com.lordarex.appwall.request.auth;

import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * Address of the playmy app-wall web page for the user: callers set uid and token and open
 * toHttpUrl("UTF8") in a web view.
 */
public class MartianPlaymyAppwallParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "playmy_appwall.do";
  }
}
