package com.lordarex.rpcard.response;

/**
 * The new-user mission money: the amount in cents and the mission level it belongs to.
 */
public class WithdrawMissionMoney {

  private Integer money;

  private Integer level;

  public int getMoney() {
    return money == null ? 0 : money;
  }

  public int getLevel() {
    return level == null ? 0 : level;
  }
}
