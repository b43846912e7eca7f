package com.lordarex.rpcard.response;

/**
 * An invitee of the user and the coins the invitee earned for the user.
 */
public class RCInvitee {
  private String nickname;
  private String header;
  private Integer coins;

  public String getNickname() {
    return nickname;
  }

  public String getHeader() {
    return header;
  }

  public int getCoins() {
    return coins == null ? 0 : coins;
  }
}
