package com.lordarex.rpcard.response;

/**
 * A row of the money rank: the user, the money earned (fen) and the number of invitees.
 */
public class MoneyDetail {
  private String nickname;
  private String header;
  private Integer money;
  private Integer numInvitees;

  public String getNickname() {
    return nickname;
  }

  public String getHeader() {
    return header;
  }

  public int getMoney() {
    return money == null ? 0 : money;
  }

  public int getNumInvitees() {
    return numInvitees == null ? 0 : numInvitees;
  }
}
