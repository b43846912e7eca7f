package com.lordarex.apptask.data;

import android.text.TextUtils;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class WebpageAds {
  public static final int HIDE = 0;

  public static final int VISIBILE = 1;

  public static final int ALWAYS_UNINSTALLED = 2;

  public static final int ALWAYS_INSTALLED = 3;

  public String clickUrl;

  public String imageUrl;

  public String packageName;

  public String id;

  public boolean downloadHint = true;

  public int visibility = VISIBILE;

  public boolean closable = true;
  
  public boolean refreshable = true;
  
  public int refreshIntervalSeconds = 10;
  
  public int showAfterTimes = 10; 

  public int width = 360;
  
  public int height =  300;
  
  public boolean enableAdmob = true;
  
  public String priority = "";
  
  public boolean enableBAE = false;
  
  public boolean enableGDT = true;
  
  public boolean enableMi = false;
  
  private String url;

  private boolean isUrlBuilt = false;

  public String filename;
  
  public List<String> clickReportUrls;

  public List<String> exposeReportUrls;
  
  public List<String> downloadStartedReportUrls;
  
  public List<String> downloadFinishedReportUrls;
  
  public List<String> installStartedReportUrls;
  
  public List<String> installFinishedReportUrls;
  
  public String title;
  
  private Map<String, String> params;

  public long createdOn;

  public String smappid;
  
  public String smapikey;
  
  public String smlid;
  
  public String description;
  
  public String gdtappid;
  
  public String gdtposid;

  public WebpageAds() {
    clickReportUrls = new ArrayList<String>();
    exposeReportUrls = new ArrayList<String>();
    downloadStartedReportUrls = new ArrayList<String>();
    downloadFinishedReportUrls = new ArrayList<String>();
    installStartedReportUrls = new ArrayList<String>();
    installFinishedReportUrls = new ArrayList<String>();
    createdOn = System.currentTimeMillis(); 
  } 

  public boolean isHided() {
    return visibility == HIDE;  
  }
  
  public boolean isVisible() {
    return !isHided();
  }
  
  public boolean isAlwaysShowing() {
    return visibility == ALWAYS_UNINSTALLED || visibility == ALWAYS_INSTALLED;
  }

  /**
   * Appends the configured parameter values to the url once and caches the result.
   */
  public String getUrl() {
    if (isUrlBuilt) {
      return url;
    }
    isUrlBuilt = true;
    if (params == null || params.isEmpty()) {
      return url;
    }
    StringBuffer realUrl = new StringBuffer(url);
    Set<Entry<String, String>> entrySet = params.entrySet();
    for (Entry<String, String> entry : entrySet) {
      String key = entry.getKey();
      String value = entry.getValue();
      String realvalue = ConfigSingleton.getInstance().getCommonParam(key);
      if (TextUtils.isEmpty(realvalue)) {
        continue;
      }
      try {
        realvalue = URLEncoder.encode(realvalue, "UTF-8");
      } catch (Exception e) {
        LogUtil.log(this, key);
      }
      if (!TextUtils.isEmpty(realvalue)) {
        realUrl.append("&").append(value).append("=").append(realvalue);
      }
    }
    url = realUrl.toString();
    return url;
  }
}
