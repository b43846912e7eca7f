/*
 * Holds the values for a GET request whose request method is wx_register_channel.do: a wx_code, a
 * phone and two Long time values, each marked @GetParam. It builds on MTHttpGetParams with a new
 * MartianUrlProvider. The getters pass the stored values through without defaults.
 */
package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.rpauth.request.MartianUrlProvider;

public class MartianWXBindLoginParams extends MTHttpGetParams {

  @GetParam
  private String wx_code;

  @GetParam
  private String phone;

  /**
   * deadline and vip_start_time are boxed Long values with no starting value, so their getters
   * return null until they are set.
   */
  @GetParam
  private Long deadline;

  @GetParam
  private Long vip_start_time;

  public MartianWXBindLoginParams() {
    super(new MartianUrlProvider());
  }

  @Override
  public String getRequestMethod() {
    return "wx_register_channel.do";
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
   * This accessor pair is named VipStartTime, but it reads and writes the vip_start_time field.
   */
  public Long getVipStartTime() {
    return vip_start_time;
  }

  public void setVipStartTime(Long vipStartTime) {
    this.vip_start_time = vipStartTime;
  }
}
