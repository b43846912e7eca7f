package com.lordarex.rpcard.response;

/**
 * A row of the coins rank: the user and the coins earned, of which inviteeBonusCoins came from
 * the user's invitees.
 */
public class CoinsDetail {
  private String nickname;
  private String header;
  private Integer coins;
  private Integer inviteeBonusCoins;

  public String getNickname() {
    return nickname;
  }

  public String getHeader() {
    return header;
  }

  public int getCoins() {
    return coins == null ? 0 : coins;
  }

  public int getInviteeBonusCoins() {
    return inviteeBonusCoins == null ? 0 : inviteeBonusCoins;
  }
}
