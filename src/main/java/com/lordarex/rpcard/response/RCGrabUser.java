package com.lordarex.rpcard.response;

/**
 * One grab from a red-packet card: who grabbed and what it gave (money in fen).
 */
public class RCGrabUser {

  private String nickname;

  private Integer coins;

  private Integer money;

  public String getNickname() {
    return nickname;
  }

  public int getCoins() {
    return coins == null ? 0 : coins;
  }

  public int getMoney() {
    return money == null ? 0 : money;
  }
}
