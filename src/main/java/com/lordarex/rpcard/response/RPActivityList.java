package com.lordarex.rpcard.response;

import java.util.List;

/**
 * The campaign list of get_activity_list.do.
 */
public class RPActivityList {

  /**
   * Null when the response carries no list; the list task rejects that case.
   */
  private List<RPActivity> activityList;

  public List<RPActivity> getActivityList() {
    return activityList;
  }
}
