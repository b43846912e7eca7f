package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Marks the start of the URL mission; hash proves the page (hash of uid2 and the first url).
 */
public class MartianBeginUrlMissionParams extends MartianAuthParams {

  @GetParam
  private String hash;

  public void setHash(String hash) {
    this.hash = hash;
  }

  @Override
  public String getAuthMethod() {
    return "begin_url_mission.do";
  }
}
