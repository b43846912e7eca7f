package com.lordarex.rpcard.response;

/**
 * Time left (ms) on a double-coins task the new user just started.
 */
public class LeftTime {
  private Integer leftTime;

  public Integer getLeftTime() {
    return leftTime;
  }
}
