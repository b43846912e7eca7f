package com.lordarex.appwall.request;

import com.lordarex.rpauth.request.MartianRPHttpGetParams;

/**
 * An app-wall task on offer, no login needed.
 */
public class MartianGetCommonAppwallParams extends MartianRPHttpGetParams {

  @Override
  public String getRequestMethod() {
    return "get_common_appwall.do";
  }
}
