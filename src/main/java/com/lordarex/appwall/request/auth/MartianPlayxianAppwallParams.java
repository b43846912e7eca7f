package com.lordarex.appwall.request.auth;

import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * Address of the playxian app-wall web page for the user: callers set uid and token and open
 * toHttpUrl("UTF8") in a web view.
 */
public class MartianPlayxianAppwallParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "playxian_appwall.do";
  }
}
