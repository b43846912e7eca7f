package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Sends the Baidu push user id and channel id of this device, like bind_mipush.do does for the
 * Xiaomi registration id.
 */
public class MartianBindBDPushTokenParams extends MartianRPAuthGetParams {

  @GetParam
  private String userId;

  @GetParam
  private String channelId;

  @Override
  public String getAuthMethod() {
    return "bind_bdpush.do";
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }
}
