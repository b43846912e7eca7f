/*
 * Describes one virtual red-envelope activity: its id, title and time window, its texts and image
 * and download links, and its money total. It also holds per-envelope and per-user minimums,
 * participation and remaining counts, two display flags, type and status codes, ad details, a
 * package name and a minimum join time. Numeric getters return primitives and substitute a default
 * for an unset value: 0 in most cases, but 1 for nTotalMoney. The two boolean flags are primitive
 * fields initialized to true.
 */
package com.lordarex.rpcard.response;

import java.util.Date;

public class VirtualRedpaper {
  /**
   * Explicitly null, and getVrid returns it unchanged, so an unset id comes back as null.
   */
  private Long vrid = null; //红包id
  private String title; //活动的名称
  private Date startTime; //活动开始时间
  private Date endTime; //活动结束时间
  private String vrdesc; //活动描述
  private String iconUrl; //icon
  private String bgImgUrl; //活动背景图片
  private String downloadUrl; //下载app的地址
  private String notification; //手气最佳或者领取完毕后的提示
  private Integer money; //红包总额
  private Integer nTotalCount; //红包总的个数
  private Integer nTotalMoney; //每个红包至少需要多少钱
  private Integer joinMoney; //参与最小金额
  private Integer vipJoinMoney; //vip参与最小金额
  private Integer nPersons; //活动参与人次
  private boolean showJoinCount = true; // 是否显示join数目
  private boolean forceInstall = true; // 是否强制安装
  /**
   * vrtype and vrstatus start at 0, and their getters also map null to 0, so an untouched field
   * and a nulled field both read as 0.
   */
  private Integer vrtype = 0;
  private Integer vrstatus = 0;
  private Integer nLeft; //剩余数量
  private String adsTitle; // 广告活动的title
  private String adsUrl; // 广告活动页面
  private String packageName; //app的包名
  private Integer joinLimitSeconds; //最短的参与时间，单位秒，默认0, 不需要

  /**
   * No-argument constructor; every field keeps its declared initializer.
   */
  public VirtualRedpaper() {
  }

  public Long getVrid() {
    return vrid;
  }

  public void setVrid(Long vrid) {
    this.vrid = vrid;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }


  /**
   * Returns the stored Date reference itself, so changes a caller makes to it alter this object's
   * start time.
   */
  public Date getStartTime() {
    return startTime;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  /**
   * Shares its reference with callers in the same way as getStartTime.
   */
  public Date getEndTime() {
    return endTime;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public String getVrdesc() {
    return vrdesc;
  }

  public void setVrdesc(String vrdesc) {
    this.vrdesc = vrdesc;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getBgImgUrl() {
    return bgImgUrl;
  }

  public void setBgImgUrl(String bgImgUrl) {
    this.bgImgUrl = bgImgUrl;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }


  public String getNotification() {
    return notification;
  }

  public void setNotification(String notification) {
    this.notification = notification;
  }

  public int getMoney() {
    return money == null ? 0 : money;
  }

  public void setMoney(Integer money) {
    this.money = money;
  }

  /**
   * An unset total count reads as 0.
   */
  public int getnTotalCount() {
    return nTotalCount == null ? 0 : nTotalCount;
  }

  public void setnTotalCount(Integer nTotalCount) {
    this.nTotalCount = nTotalCount;
  }

  /**
   * Unlike the other counters, this one falls back to 1, not 0. For example, new
   * VirtualRedpaper().getnTotalMoney() returns 1.
   */
  public int getnTotalMoney() {
    return nTotalMoney == null ? 1 : nTotalMoney;
  }

  public void setnTotalMoney(Integer nTotalMoney) {
    this.nTotalMoney = nTotalMoney;
  }

  /**
   * joinMoney and vipJoinMoney are separate minimums, and each reads as 0 when unset.
   */
  public int getJoinMoney() {
    return joinMoney == null ? 0 : joinMoney;
  }

  public void setJoinMoney(Integer joinMoney) {
    this.joinMoney = joinMoney;
  }

  public int getVipJoinMoney() {
    return vipJoinMoney == null ? 0 : vipJoinMoney;
  }

  public void setVipJoinMoney(Integer v) {
    this.vipJoinMoney = v;
  }

  /**
   * An unset participation count reads as 0.
   */
  public int getnPersons() {
    return nPersons == null ? 0 : nPersons;
  }

  public void setnPersons(Integer nPersons) {
    this.nPersons = nPersons;
  }

  /**
   * A primitive field initialized to true, so install is forced unless set to false.
   */
  public boolean getForceInstall() {
    return forceInstall;
  }

  public void setForceInstall(Boolean force) {
    this.forceInstall = force;
  }

  /**
   * Named ShowJoinHint but reads showJoinCount, the same flag setShowJoinCount writes; it stays
   * true unless a caller sets it otherwise.
   */
  public boolean getShowJoinHint() {
    return showJoinCount;
  }

  public void setShowJoinCount(Boolean show) {
    this.showJoinCount = show;
  }

  public String getAdsTitle() {
    return adsTitle;
  }

  public void setAdsTitle(String adsTitle) {
    this.adsTitle = adsTitle;
  }

  public String getAdsUrl() {
    return adsUrl;
  }

  public void setAdsUrl(String adsUrl) {
    this.adsUrl = adsUrl;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public int getVrtype() {
    return vrtype == null ? 0 : vrtype;
  }

  public void setVrtype(Integer vrtype) {
    this.vrtype = vrtype;
  }

  public int getVrstatus() {
    return vrstatus == null ? 0 : vrstatus;
  }

  public void setVrstatus(Integer vrstatus) {
    this.vrstatus = vrstatus;
  }

  /**
   * An unset remaining count reads as 0.
   */
  public int getnLeft() {
    return nLeft == null ? 0 : nLeft;
  }

  public void setnLeft(Integer left) {
    this.nLeft = left;
  }

  /**
   * An unset join limit reads as 0, which matches the default given in the field comment.
   */
  public int getJoinLimitSeconds() {
    return joinLimitSeconds == null ? 0 : joinLimitSeconds;
  }

  public void setJoinLimitSeconds(Integer joinLimitSeconds) {
    this.joinLimitSeconds = joinLimitSeconds;
  }
}
