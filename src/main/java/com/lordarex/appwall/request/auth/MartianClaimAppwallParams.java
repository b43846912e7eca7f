package com.lordarex.appwall.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * Claims the offered app-wall task awid; installed tells whether its app is already on the phone
 * (web-page tasks count as installed).
 */
public class MartianClaimAppwallParams extends MartianAuthParams {

  @GetParam
  private Long awid;

  @GetParam
  private Boolean installed;

  public void setAwid(Long awid) {
    this.awid = awid;
  }

  public void setInstalled(Boolean installed) {
    this.installed = installed;
  }

  @Override
  public String getAuthMethod() {
    return "claim_appwall.do";
  }
}
