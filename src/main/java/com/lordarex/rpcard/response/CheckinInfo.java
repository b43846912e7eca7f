/*
 * Holds one user's check-in state: day counts, the check-in time, a list of per-day coin amounts
 * and the next reward target. Most getters turn an unset boxed value into 0, so callers read
 * primitives without null checks. CheckinResult embeds one of these objects.
 */
package com.lordarex.rpcard.response;

import java.util.List;

public class CheckinInfo {
  private Integer totalDays;
  private Integer checkinDays;
  private Long checkinTime;
  /**
   * Starts false, so an object whose flag was never set reports no check-in today.
   */
  private boolean checkinToday = false;
  private List<Integer> coinsList; //每一天的钱币数
  private Integer nextCoins;
  private Integer nextBonusDays = 0; //达到下一次奖励的天数 
  private Integer nextBonusCoins = 0; //奖励的钱币数目

  public int getNextCoins() {
    return nextCoins == null ? 0 : nextCoins;
  }

  public void setNextCoins(Integer nextCoins) {
    this.nextCoins = nextCoins;
  }

  public int getCheckinDays() {
    return checkinDays == null ? 0 : checkinDays;
  }

  public void setCheckinDays(Integer checkinDays) {
    this.checkinDays = checkinDays;
  }

  /**
   * An unset time reads as 0L rather than null.
   */
  public long getCheckinTime() {
    return checkinTime == null ? 0L : checkinTime;
  }

  public void setCheckinTime(Long checkinTime) {
    this.checkinTime = checkinTime;
  }

  public boolean getCheckinToday() {
    return this.checkinToday;
  }

  public void setCheckinToday(boolean checkin) {
    this.checkinToday = checkin;
  }

  /**
   * Returns the held list reference itself, not a copy, and null when no list was set.
   */
  public List<Integer> getCoinsList() {
    return coinsList;
  }

  public void setCoinsList(List<Integer> cl) {
    coinsList = cl;
  }

  public int getTotalDays() {
    return totalDays == null ? 0 : totalDays;
  }

  public void setTotalDays(Integer totalDays) {
    this.totalDays = totalDays;
  }

  /**
   * Reads a field initialized to 0, so a fresh object reports 0 days to the next bonus.
   */
  public int getNextBonusDays() {
    return nextBonusDays;
  }

  public void setNextBonusDays(Integer nextBonusDays) {
    this.nextBonusDays = nextBonusDays;
  }

  /**
   * Also starts at 0, so a fresh object reports no bonus coins.
   */
  public int getNextBonusCoins() {
    return nextBonusCoins;
  }

  public void setNextBonusCoins(Integer nextBonusCoins) {
    this.nextBonusCoins = nextBonusCoins;
  }
}
