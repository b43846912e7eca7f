package com.lordarex.rpcard.response;

import java.util.List;

/**
 * One step of the withdraw mission. type: 0 news, 1 video, 2 url, 3 search, 4 invite, 5 push.
 * status 1 is done. urls are the pages of a url mission. isHintOpened is the row's own state.
 */
public class BehaviorMission {
  private Integer type;
  private String title;
  private String desc;
  private String icon;
  private String progress;
  private Integer status;
  private List<String> urls;
  private boolean isHintOpened = false;

  public int getType() {
    return type == null ? -1 : type;
  }

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  public String getIcon() {
    return icon;
  }

  public String getProgress() {
    return progress;
  }

  public int getStatus() {
    return status == null ? 0 : status;
  }

  public List<String> getUrls() {
    return urls;
  }

  public boolean getIsHintOpened() {
    return isHintOpened;
  }

  public void setIsHintOpened(boolean isHintOpened) {
    this.isHintOpened = isHintOpened;
  }
}
