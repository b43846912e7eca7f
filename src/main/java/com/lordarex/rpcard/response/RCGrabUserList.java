package com.lordarex.rpcard.response;

import java.util.List;

/**
 * Page of recent card grabs (rcgrab_users.do).
 */
public class RCGrabUserList {

  private List<RCGrabUser> rcGrabUsers;

  public List<RCGrabUser> getRcGrabUsers() {
    return rcGrabUsers;
  }
}
