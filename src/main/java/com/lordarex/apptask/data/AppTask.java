package com.lordarex.apptask.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One promoted app or ad ("app task") as the ads backend lists it (get_tuia_share_ads.do,
 * get_splash_ads.do, ...), also filled in by hand from native ads of the ad SDKs. The JSON names
 * are the field names.
 */
public class AppTask {
  public static final int HIDE = 0;

  public static final int VISIBLE = 1;

  public String id;

  public String name;

  public String title;

  public String desc;

  public String iconUrl;

  public String posterUrl;

  public List<String> posterUrls;

  public String splashImageUrl;

  public String homepageUrl;

  public String downloadUrl;

  public String packageName;

  public String dplink;

  /** "tuia" marks a TuiA promotion, opened through the TuiA SDK. */
  public String appPromote;

  public boolean downloadDirectly;

  public boolean downloadHint = true;

  public boolean isInstalled;

  public int visibility = VISIBLE;

  public String filename;

  public long createdOn;

  public String smappid;

  public String smapikey;

  public String smlid;

  public Video video;

  public List<String> exposeReportUrls;

  public List<String> clickReportUrls;

  public List<String> downloadStartedReportUrls;

  public List<String> downloadFinishedReportUrls;

  public List<String> installStartedReportUrls;

  public List<String> installFinishedReportUrls;

  public List<String> openDplinkReportUrls;

  public AppTask() {
    createdOn = System.currentTimeMillis();
  }

  public boolean isHided() {
    return visibility == HIDE;
  }

  public void addPosterUrl(String url) {
    if (posterUrls == null) {
      posterUrls = new ArrayList<String>();
    }
    posterUrls.add(url);
  }

  /** The title, followed by the separator and the description when there is one. */
  public String getDisplayTitleDesc(String separator) {
    String t = TextUtils.isEmpty(title) ? (name == null ? "" : name) : title;
    if (TextUtils.isEmpty(desc)) {
      return t;
    }
    return t + separator + desc;
  }

  /** The video of a video ad. */
  public static class Video {
    private String url;

    private int duration;

    private List<String> playStartTrackers;

    private List<String> playEndTrackers;

    public String getUrl() {
      return url;
    }

    public int getDuration() {
      return duration;
    }

    public List<String> getPlayStartTrackers() {
      return playStartTrackers;
    }

    public List<String> getPlayEndTrackers() {
      return playEndTrackers;
    }
  }
}
