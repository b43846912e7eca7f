/*
 * One withdrawal mission: an id, a money amount, a poster link, a completion status and a list of
 * BehaviorMission entries tied to it. An unset id or money amount reads as 0, and an unset status
 * reads as -1.
 */
package com.lordarex.rpcard.response;

import java.util.List;

public class WithdrawMission {
  private Integer wmid;
  private Integer money;
  private String posterUrl;
  private Integer status; //该任务的完成状态
  private List<BehaviorMission> behaviorMissions;
  public int getWmid() {
    return wmid == null ? 0 : wmid;
  }
  public void setWmid(Integer wmid) {
    this.wmid = wmid;
  }
  public int getMoney() {
    return money == null ? 0 : money;
  }
  public void setMoney(Integer money) {
    this.money = money;
  }
  /**
   * An unset status reads as -1 rather than 0, so it does not match the 0 default used for other
   * numbers here.
   */
  public int getStatus() {
    return status == null ? -1 : status;
  }
  public void setStatus(Integer s) {
    this.status = s;
  }
  /**
   * Returns the held list reference itself, or null when none was set.
   */
  public List<BehaviorMission> getBehaviorMissions() {
    return behaviorMissions;
  }
  public void setBehaviorMissions(List<BehaviorMission> behaviorMissions) {
    this.behaviorMissions = behaviorMissions;
  } 
  /**
   * Returns null when no poster link was set.
   */
  public String getPosterUrl() {
    return posterUrl;
  }
  public void setPosterUrl(String posterUrl) {
    this.posterUrl = posterUrl;
  }
}
