/*
 * Carries a coins amount and a money amount for an inviter bonus; either one reads as 0 when it
 * was never set.
 */
package com.lordarex.rpcard.response;

public class InviterBonus {
  private Integer coins; 
  private Integer money;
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
}
