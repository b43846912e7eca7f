package com.lordarex.rpcard.response;

import java.util.List;

/**
 * A page of the user's invitees; count is the number of invitees in all.
 */
public class RCInviteeList {
  private Integer count;
  private List<RCInvitee> rcInviteeList;

  public int getCount() {
    return count == null ? 0 : count;
  }

  public List<RCInvitee> getRcInviteeList() {
    return rcInviteeList;
  }
}
