package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Reports the return from the URL mission page, with the same hash as at the start.
 */
public class MartianFinishUrlMissionParams extends MartianAuthParams {

  @GetParam
  private String hash;

  public void setHash(String hash) {
    this.hash = hash;
  }

  @Override
  public String getAuthMethod() {
    return "finish_url_mission.do";
  }
}
