package com.lordarex.rpauth.response;

/**
 * The user's wallet as the account request returns it and RPAuth keeps it: coins, money and
 * deposit (fen), new-user red packets left, and total income (fen). Unset values read as 0.
 */
public class MartianRPAccount {
  private Integer coins;
  private Integer money;
  private Integer deposit;
  private Integer freshRedpaper;
  private Integer wealth;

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

  public int getDeposit() {
    return deposit == null ? 0 : deposit;
  }

  public void setDeposit(Integer deposit) {
    this.deposit = deposit;
  }

  public int getFreshRedpaper() {
    return freshRedpaper == null ? 0 : freshRedpaper;
  }

  public void setFreshRedpaper(Integer freshRedpaper) {
    this.freshRedpaper = freshRedpaper;
  }

  public int getWealth() {
    return wealth == null ? 0 : wealth;
  }

  public void setWealth(Integer wealth) {
    this.wealth = wealth;
  }
}
