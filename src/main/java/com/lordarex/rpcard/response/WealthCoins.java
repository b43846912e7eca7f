/*
 * Wraps a single coins amount, which reads as 0 when never set.
 */
package com.lordarex.rpcard.response;

public class WealthCoins {
  private Integer coins;

  public WealthCoins() {

  }

  public int getCoins() {
    return coins == null ? 0 : coins;
  }

  public void setCoins(Integer coins) {
    this.coins = coins;
  }
}
