package com.lordarex.rpcard.response;

import java.util.List;

/**
 * The withdraw mission, the amounts of its levels (fen) and how many levels are done.
 */
public class BehaviorMissionList {
  private WithdrawMission withdrawMission;
  private List<Integer> moneyList;
  private Integer level;

  public WithdrawMission getWithdrawMission() {
    return withdrawMission;
  }

  public List<Integer> getMoneyList() {
    return moneyList;
  }

  public int getLevel() {
    return level == null ? 0 : level;
  }
}
