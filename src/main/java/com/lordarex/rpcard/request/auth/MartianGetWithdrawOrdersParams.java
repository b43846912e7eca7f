/*
 * Holds page, paseSize and a String type, each marked @GetParam, under MartianAuthParams, with
 * /get_withdraw_orders.do as the auth method.
 */
package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianGetWithdrawOrdersParams extends MartianAuthParams {

  @GetParam
  private Integer page;

  /**
   * getPageSize reads this field and setPaseSize writes it, so a null value reads as 0.
   */
  @GetParam
  private Integer paseSize = 10;

  @GetParam
  private String type;

  public int getPage() {
    return page == null ? 0 : page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  public int getPageSize() {
    return paseSize == null ? 0 : paseSize;
  }

  public void setPaseSize(Integer paseSize) {
    this.paseSize = paseSize;
  }

  /**
   * Unlike the numeric getters, this returns type as stored, so it gives null until setType is
   * called.
   */
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public String getAuthMethod() {
    return "/get_withdraw_orders.do";
  }
}
