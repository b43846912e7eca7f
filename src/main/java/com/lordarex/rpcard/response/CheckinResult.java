/*
 * Pairs the coins and money from one check-in with the CheckinInfo describing the resulting state;
 * both amounts read as 0 when unset.
 */
package com.lordarex.rpcard.response;

public class CheckinResult {
  private Integer coins;
  private Integer money;
  private CheckinInfo checkinInfo;
  public int getCoins() {
    return coins == null ? 0 : coins;
  }
  public void setCoins(Integer coins) {
    this.coins = coins;
  }
  public int getMoney() {
    return money == null ? 0 : money;
  }
  public void setMoney(Integer money) {
    this.money = money;
  }
  /**
   * Returns null when no CheckinInfo was set.
   */
  public CheckinInfo getCheckinInfo() {
    return checkinInfo;
  }
  public void setCheckinInfo(CheckinInfo checkinInfo) {
    this.checkinInfo = checkinInfo;
  }
}
