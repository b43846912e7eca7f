/*
 * Holds a wx_code, two Long time values and an inviter id, each marked @GetParam, for the request
 * method invite_wx_register.do. The class declares no constructor, so all setup comes from
 * MartianRPHttpGetParams.
 */
package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.rpauth.request.MartianRPHttpGetParams;

public class MartianWXInviteRegisterParams extends MartianRPHttpGetParams {

  @GetParam
  private String wx_code;

  @GetParam
  private Long deadline;

  @GetParam
  private Long vip_start_time;

  /**
   * Like deadline and vip_start_time, inviter is a boxed Long with no default, so getInviter
   * returns null until it is set.
   */
  @GetParam
  private Long inviter;

  @Override
  public String getRequestMethod() {
    return "invite_wx_register.do";
  }

  public String getWx_code() {
    return wx_code;
  }

  public void setWx_code(String wx_code) {
    this.wx_code = wx_code;
  }

  public Long getDeadline() {
    return deadline;
  }

  public void setDeadline(Long deadline) {
    this.deadline = deadline;
  }

  /**
   * This pair is named VipStartTime but stores its value in the vip_start_time field.
   */
  public Long getVipStartTime() {
    return vip_start_time;
  }

  public void setVipStartTime(Long vipStartTime) {
    this.vip_start_time = vipStartTime;
  }

  public Long getInviter() {
    return inviter;
  }

  public void setInviter(Long inviter) {
    this.inviter = inviter;
  }
}
