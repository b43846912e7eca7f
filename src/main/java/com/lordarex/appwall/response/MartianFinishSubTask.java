package com.lordarex.appwall.response;

/**
 * Answer to finishing a sub-task: the reward it credited (money in fen).
 */
public class MartianFinishSubTask {

  private Integer coins;

  private Integer money;

  public int getCoins() {
    return coins == null ? 0 : coins;
  }

  public int getMoney() {
    return money == null ? 0 : money;
  }
}
