package com.lordarex.apptask.data;

/** The bare Shenmi ads answer; code 0 means an ad was served. */
public class SMAds {
  private Integer code;

  public Integer getCode() {
    return code;
  }
}
