package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Device report sent through WithdrawHelper.withdraw: bt is the report code (hbnews DeviceSecurityChecker:
 * 1000 emulator, 1001 root, 1002 hook, 1003 IMEI change), extra an optional detail.
 */
public class BParams extends MartianAuthParams {

  @GetParam
  private Integer bt;

  @GetParam
  private String extra;

  @Override
  public String getAuthMethod() {
    return "b.do";
  }

  public void setBt(Integer bt) {
    this.bt = bt;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }
}
