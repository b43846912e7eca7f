package com.lordarex.apptask.data;

import java.util.List;

/**
 * One Shenmi native ad: icon, title, description, click link and image (src), with the tracking
 * URLs to call when it is shown (impressionUrls) and clicked (clickUrls).
 */
public class SMNativeAds {
  private List<String> impressionUrls;

  private List<String> clickUrls;

  private String icon;

  private String title;

  private String desc;

  private String link;

  private String src;

  public String getIcon() {
    return icon;
  }

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  public String getLink() {
    return link;
  }

  public String getSrc() {
    return src;
  }

  public List<String> getImpressionUrls() {
    return impressionUrls;
  }

  public List<String> getClickUrls() {
    return clickUrls;
  }
}
