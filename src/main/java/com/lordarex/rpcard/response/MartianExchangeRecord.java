/*
 * Bundles an exchange rate, a coins amount, a money amount and a tips string for one exchange
 * record. Unset numbers read as zero.
 */
package com.lordarex.rpcard.response;

public class MartianExchangeRecord {
  private Double rate;
  private Integer coins;
  private Integer money;
  private String tips;

  /**
   * Tips starts non-null, so a fresh record never returns null from getTips unless a caller sets
   * null.
   */
  public MartianExchangeRecord() {
    tips = "";
  }
  /**
   * Returns a boxed Double, 0.0 when no rate was set.
   */
  public Double getRate() {
    return rate == null ? 0.0 : rate;
  }
  public void setRate(Double rate) {
    this.rate = rate;
  }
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
  public String getTips() {
    return tips;
  }
  public void setTips(String tips) {
    this.tips = tips;
  } 

}
