package com.lordarex.rpcard.response;

/**
 * Time left (ms) on the new user's double-coins news and video tasks: null while not started,
 * 0 or less once over, -1 when the task is not offered.
 */
public class FreshTaskInfo {
  private Integer newsReadingLeftTime;
  private Integer videoWatchingLeftTime;

  public Integer getNewsReadingLeftTime() {
    return newsReadingLeftTime;
  }

  public Integer getVideoWatchingLeftTime() {
    return videoWatchingLeftTime;
  }
}
