package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Confirms the grab of card rcid once its next grab time has come; the reward is credited.
 */
public class MartianConfirmRedpaperCardGrabParams extends MartianAuthParams {

  @GetParam
  private Long rcid;

  public void setRcid(Long rcid) {
    this.rcid = rcid;
  }

  @Override
  public String getAuthMethod() {
    return "confirm_redpaper_card_grab.do";
  }
}
