package com.lordarex.appwall.response;

import java.util.List;

/**
 * An app-wall task: try an app (or visit a web page) in steps for coins and money (fen). status is
 * COMPLETED, INVALID or anything else while in progress.
 */
public class MartianAppwallTask {

  private Long awid;

  private MartianAppwallApp app;

  private String title;

  private String desc;

  private Integer coins;

  private Integer money;

  private String status;

  private Boolean isWebPage;

  private String url;

  private List<MartianSubTask> subTasks;

  public Long getAwid() {
    return awid;
  }

  public MartianAppwallApp getApp() {
    return app;
  }

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  public int getCoins() {
    return coins == null ? 0 : coins;
  }

  public int getMoney() {
    return money == null ? 0 : money;
  }

  public String getStatus() {
    return status;
  }

  public boolean getIsWebPage() {
    return isWebPage != null && isWebPage;
  }

  public String getUrl() {
    return url;
  }

  public List<MartianSubTask> getSubTasks() {
    return subTasks;
  }
}
