package com.lordarex.appwall.response;

/**
 * One step of an app-wall task. status is COMPLETED, EXECUTABLE (the current step) or anything
 * else for a step still to come; money in fen.
 */
public class MartianSubTask {

  private String content;

  private String status;

  private Integer coins;

  private Integer money;

  public String getContent() {
    return content;
  }

  public String getStatus() {
    return status;
  }

  public int getCoins() {
    return coins == null ? 0 : coins;
  }

  public int getMoney() {
    return money == null ? 0 : money;
  }
}
