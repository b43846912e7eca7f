package com.lordarex.appwall.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * One page (10 rows) of the app-wall tasks the user has claimed.
 */
public class MartianGetAppwallListParams extends MartianAuthParams {

  @GetParam
  private Integer page;

  public void setPage(Integer page) {
    this.page = page;
  }

  @Override
  public String getAuthMethod() {
    return "get_appwall_list.do";
  }
}
