/*
 * Describes one activity for display: an id, a title, a description, two images, a link, a start
 * and end time, and started, show-on-start and shareable flags. The constructor gives the three
 * flags defaults, and the getters turn an unset id or time into 0 and an unset flag into false.
 */
package com.lordarex.rpcard.response;

public class RPActivity {
  private Long activityId;
  private Boolean started;
  private String title;
  private String desc;
  private String posterImage; //主页大图
  private String dialogImage; //弹出框图片
  private String activityUrl;
  private Long startTime;
  private Long endTime;
  private Boolean showOnStart;
  private Boolean shareable;
  private String shareImageUrl;

  /**
   * A fresh activity counts as started but is neither shown on start nor shareable until a caller
   * sets otherwise.
   */
  public RPActivity() {
    started = true;
    showOnStart = false;
    shareable = false;
  }

  /**
   * An unset id reads as 0.
   */
  public long getActivityId() {
    return activityId == null ? 0 : activityId;
  }

  public void setActivityId(Long activityId) {
    this.activityId = activityId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getPosterImage() {
    return posterImage;
  }

  public void setPosterImage(String posterImage) {
    this.posterImage = posterImage;
  }

  public String getDialogImage() {
    return dialogImage;
  }

  public void setDialogImage(String dialogImage) {
    this.dialogImage = dialogImage;
  }

  public String getActivityUrl() {
    return activityUrl;
  }

  public void setActivityUrl(String activityUrl) {
    this.activityUrl = activityUrl;
  }

  /**
   * Returns the constructor's true default unless a caller replaced it.
   */
  public boolean getStarted() {
    return started;
  }

  public void setStarted(Boolean started) {
    this.started = started;
  }

  /**
   * Both times read as 0 when unset. Nothing here enforces that the start comes before the end.
   */
  public long getStartTime() {
    return startTime == null ? 0 : startTime;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public long getEndTime() {
    return endTime == null ? 0 : endTime;
  }

  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  /**
   * Null falls back to false, so setShowOnStart(null) reads back as not shown.
   */
  public boolean getShowOnStart() {
    return showOnStart == null ? false : showOnStart;
  }

  public void setShowOnStart(Boolean showOnStart) {
    this.showOnStart = showOnStart;
  }

  /**
   * Follows the same null-to-false rule as getShowOnStart.
   */
  public boolean getShareable() {
    return shareable == null ? false : shareable;
  }

  public void setShareable(Boolean shareable) {
    this.shareable = shareable;
  }

  /**
   * Returns null when no share image was set.
   */
  public String getShareImageUrl() {
    return shareImageUrl;
  }

  public void setShareImageUrl(String shareImageUrl) {
    this.shareImageUrl = shareImageUrl;
  }
}
