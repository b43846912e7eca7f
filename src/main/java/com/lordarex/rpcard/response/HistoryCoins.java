/*
 * One entry of a coin history list: an amount, a creation time and a type string, with unset
 * numbers read as 0.
 */
package com.lordarex.rpcard.response;

public class HistoryCoins {
  private Integer coins;
  private Long createdOn;
  private String coinsType;

  public int getCoins() {
    return coins == null ? 0 : coins;
  }

  public void setCoins(Integer coins) {
    this.coins = coins;
  }

  public Long getCreatedOn() {
    return createdOn == null ? 0 : createdOn;
  }

  public void setCreatedOn(Long createdOn) {
    this.createdOn = createdOn;
  }

  /**
   * The accessor pair is named Ctype while the field is coinsType, so JavaBeans introspection sees
   * a property called ctype.
   */
  public String getCtype() {
    return coinsType;
  }

  public void setCtype(String moneyType) {
    this.coinsType = moneyType;
  }

}
