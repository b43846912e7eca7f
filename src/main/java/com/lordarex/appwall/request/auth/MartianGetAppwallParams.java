/*
 * Parameters of get_appwall.do: the auth fields of MartianAuthParams plus the awid marked
 * @GetParam, set through setAwid before the request.
 */
package com.lordarex.appwall.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * The user's app-wall task awid with its sub-tasks.
 */
public class MartianGetAppwallParams extends MartianAuthParams {

  @GetParam
  private Long awid;

  public void setAwid(Long awid) {
    this.awid = awid;
  }

  @Override
  public String getAuthMethod() {
    return "get_appwall.do";
  }
}
