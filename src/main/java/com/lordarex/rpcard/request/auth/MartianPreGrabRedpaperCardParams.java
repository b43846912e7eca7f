package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Asks what grabbing the friend's card rcid would give (coins, money) before the grab is confirmed.
 */
public class MartianPreGrabRedpaperCardParams extends MartianAuthParams {

  @GetParam
  private Long rcid;

  public void setRcid(Long rcid) {
    this.rcid = rcid;
  }

  @Override
  public String getAuthMethod() {
    return "pre_grab_redpaper_card.do";
  }
}
