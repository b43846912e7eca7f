/*
 * One entry of a money history list, built like HistoryCoins and HistoryDeposit: an amount, a
 * creation time and a type string.
 */
package com.lordarex.rpcard.response;

public class HistoryMoney {
  private Integer money;
  private Long createdOn;
  private String moneyType;

  public int getMoney() {
    return money == null ? 0 : money;
  }

  public void setMoney(Integer money) {
    this.money = money;
  }

  /**
   * Returns a boxed Long, but never null: an unset time comes back as 0.
   */
  public Long getCreatedOn() {
    return createdOn == null ? 0 : createdOn;
  }

  public void setCreatedOn(Long createdOn) {
    this.createdOn = createdOn;
  }

  public String getMoneyType() {
    return moneyType;
  }

  public void setMoneyType(String moneyType) {
    this.moneyType = moneyType;
  }

}
