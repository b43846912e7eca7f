/*
 * Card linking an inviter and an invitee. It holds an active status, a deadline, reward coins,
 * grab timing, and a header and nickname for display. The constructor marks the card active (1),
 * and init fills the display fields and the grab countdown in one chained call. Getters differ in
 * null handling: some substitute a default, while others return null.
 */
package com.lordarex.rpcard.response;

public class RedpaperCard {
  private Long rcid;
  private Long inviter;
  private Long invitee;
  private Integer active;
  private Long activeDeadline;
  private Long activeTime;
  private Integer activeCoins;
  private Integer grabCount;
  private Long grabLeftTime;
  private Long nextGrabTime;
  private String header;
  private String nickname;

  public RedpaperCard() {
    active = 1;
  }

  /**
   * Returns this, so a caller can write new RedpaperCard().init(h, n, t). It sets only header,
   * nickname and grabLeftTime and leaves every other field as it was.
   */
  public RedpaperCard init(String header, String nickname, Long grabLeftTime) {
    this.header = header;
    this.nickname = nickname;
    this.grabLeftTime = grabLeftTime;
    return this;
  }

  public Long getRcid() {
    return rcid;
  }

  public void setRcid(Long rcid) {
    this.rcid = rcid;
  }

  //inviter
  public Long getInviter() {
    // Returns null when unset, unlike getInvitee, which returns 0L.
    return inviter;
  }

  public void setInviter(Long inviter) {
    this.inviter = inviter;
  }

  //invitee
  public Long getInvitee() {
    return invitee == null ? 0L : invitee;
  }

  public void setInvitee(Long invitee) {
    this.invitee = invitee;
  }

  //每天邀请是否有效 0无效 1有效 
  public int getActive() {
    // A null value reads as 0, the invalid state, although a new card starts at 1.
    return active == null ? 0 : active;
  }

  public void setActive(Integer active) {
    this.active = active;
  }

  //活跃时间窗口 ms 默认-1 永久有效 
  public Long getActiveDeadline() {
    // A null deadline reads as -1, the permanent value named in the comment above.
    return activeDeadline == null ? -1 : activeDeadline;
  }

  public void setActiveDeadline(Long activeDeadline) {
    this.activeDeadline = activeDeadline;
  }

  //可以领取奖励的时间 ms
  public Long getActiveTime() {
    // There is no default here: this returns null when unset.
    return activeTime;
  }

  public void setActiveTime(Long activeTime) {
    this.activeTime = activeTime;
  }

  /**
   * Unset reward coins read as 0.
   */
  public int getActiveCoins() {
    return activeCoins == null ? 0 : activeCoins;
  }

  public void setActiveCoins(Integer activeCoins) {
    this.activeCoins = activeCoins;
  }

  public int getGrabCount() {
    return grabCount == null ? 0 : grabCount;
  }

  public void setGrabCount(Integer grabCount) {
    this.grabCount = grabCount;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  //>0抢红包动画有效,=0显示明天再抢,<0不显示(invitee无效)
  public Long getGrabLeftTime() {
    // Returns null when neither init nor the setter supplied a value, which falls outside the
    // three cases in the comment above.
    return grabLeftTime;
  }

  public void setGrabLeftTime(Long grabLeftTime) {
    this.grabLeftTime = grabLeftTime;
  }

  /**
   * An unset next grab time reads as 0.
   */
  public long getNextGrabTime() {
    return nextGrabTime == null ? 0 : nextGrabTime;
  }

  public void setNextGrabTime(Long nextGrabTime) {
    this.nextGrabTime = nextGrabTime;
  }
}
