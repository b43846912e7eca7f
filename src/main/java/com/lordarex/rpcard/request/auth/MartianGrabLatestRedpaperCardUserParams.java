package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Asks who last grabbed from the user's card rcid.
 */
public class MartianGrabLatestRedpaperCardUserParams extends MartianAuthParams {

  @GetParam
  private Long rcid;

  public void setRcid(Long rcid) {
    this.rcid = rcid;
  }

  @Override
  public String getAuthMethod() {
    return "grab_latest_redpaper_card_user.do";
  }
}
