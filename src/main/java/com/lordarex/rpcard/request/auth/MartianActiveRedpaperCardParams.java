package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Activates the user's card rcid, paying its activation coins.
 */
public class MartianActiveRedpaperCardParams extends MartianAuthParams {

  @GetParam
  private Long rcid;

  public void setRcid(Long rcid) {
    this.rcid = rcid;
  }

  @Override
  public String getAuthMethod() {
    return "active_redpaper_card.do";
  }
}
