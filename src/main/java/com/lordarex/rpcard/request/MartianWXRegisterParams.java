/*
 * Holds a wx_code, a phone and two Long time values, each marked @GetParam, for the request method
 * wx_register.do. The class has no constructor of its own and depends on
 * MartianRPAccountHttpGetParams for the rest of its setup.
 */
package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianWXRegisterParams extends MartianRPAccountHttpGetParams {

  @GetParam
  private String wx_code;

  @GetParam
  private String phone;

  /**
   * Both Long fields have no default, and their getters return them unchanged, null included.
   */
  @GetParam
  private Long deadline;

  @GetParam
  private Long vip_start_time;

  @Override
  public String getRequestMethod() {
    return "wx_register.do";
  }

  public String getWx_code() {
    return wx_code;
  }

  public void setWx_code(String wx_code) {
    this.wx_code = wx_code;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public Long getDeadline() {
    return deadline;
  }

  public void setDeadline(Long deadline) {
    this.deadline = deadline;
  }

  /**
   * Named VipStartTime, but backed by the vip_start_time field.
   */
  public Long getVipStartTime() {
    return vip_start_time;
  }

  public void setVipStartTime(Long vipStartTime) {
    this.vip_start_time = vipStartTime;
  }
}
