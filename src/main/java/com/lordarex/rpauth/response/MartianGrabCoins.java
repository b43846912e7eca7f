package com.lordarex.rpauth.response;

/**
 * Reward of a grab: money in fen and coins; both read as 0 when unset.
 */
public class MartianGrabCoins {
  private Integer money;
  private Integer coins;

  public int getMoney() {
    return money == null ? 0 : money;
  }

  public void setMoney(Integer money) {
    this.money = money;
  }

  public int getCoins() {
    return coins == null ? 0 : coins;
  }

  public void setCoins(Integer coins) {
    this.coins = coins;
  }
}
