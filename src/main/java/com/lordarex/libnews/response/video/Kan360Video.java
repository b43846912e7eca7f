/*
 * Common video model that both source-specific classes convert into. The conversions show t
 * holding the title, f the source or media name, and i the poster image URL. It also carries
 * flags, a deep link and URL lists for ad reporting and tracking. Each report and tracker list
 * starts as an empty list rather than null, but any setter can replace it, null included. exData
 * instead starts null and is created on the first getExData call.
 */
package com.lordarex.libnews.response.video;

import com.lordarex.apptask.data.ViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Kan360Video {

	private String f;
	private String t;
	private String i;
	private String videoUrl;
	private int duration;
	private int playcnt;
	private int zan_num;
	private int cai_num;
	private String fromicon;

	private boolean isRPAds;

	/**
	 * transient keeps the attached view out of Java serialization, and Gson also skips transient
	 * fields by default.
	 */
	private transient ViewWrapper customView;

	private String rpIconUrl;

	private String dplink;

	//广告点击，曝光上报等
	private List<String> clickReportUrls = new ArrayList<String>();
	/**
	 * Starts as an empty list, like clickReportUrls, so callers can add entries without a null
	 * check.
	 */
	private List<String> exposeReportUrls = new ArrayList<String>();

	private Map<String, String> exData; // 保存扩展数据

	public ViewWrapper getCustomView() {
		return customView;
	}

	public void setCustomView(ViewWrapper customView) {
		this.customView = customView;
	}

	/**
	 * Starts false and changes only through setExposed.
	 */
	private boolean exposed = false;

	public boolean isExposed() {
		return exposed;
	}

	public void setExposed(boolean exposed) {
		this.exposed = exposed;
	}

	/**
	 * An untyped slot for any object; neither to360Video method fills it.
	 */
	public Object getOrigin() {
		return origin;
	}

	public void setOrigin(Object origin) {
		this.origin = origin;
	}

	private Object origin;

	public String getF() {
		return f;
	}

	/**
	 * Same value as getT: the title.
	 */
	public String getTitle(){
		return t;
	}

	public void setF(String f) {
		this.f = f;
	}

	/**
	 * Same value as getF: the source or media name.
	 */
	public String getFrom() {
		return f;
	}

	public String getFromicon(){
		return fromicon;
	}

	public void setFromicon(String fromicon){
		this.fromicon = fromicon;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getI() {
		return i;
	}

	/**
	 * Same value as getI: the poster URL, taken from the first DongFang image or the Xigua large
	 * image.
	 */
	public String getPosterUrl() {
		return i;
	}

	public void setI(String i) {
		this.i = i;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Whole seconds for DongFang items; Xigua items pass their duration through unchanged.
	 */
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getPlaycnt() {
		return playcnt;
	}

	public void setPlaycnt(int playcnt) {
		this.playcnt = playcnt;
	}

	public int getZan_num() {
		return zan_num;
	}

	public void setZan_num(int zan_num) {
		this.zan_num = zan_num;
	}

	public int getCai_num() {
		return cai_num;
	}

	public void setCai_num(int cai_num) {
		this.cai_num = cai_num;
	}

	/**
	 * Creates and keeps an empty HashMap whenever the field is null, so the result is never null
	 * and entries put into it stay with this object.
	 */
	public Map<String, String> getExData() {
		if(exData == null)
			exData = new HashMap<String, String>();
		return exData;
	}

	public void setExData(Map<String, String> exData) {
		this.exData = exData;
	}

	public String getPlayLink() {
		// Does not create the map. It returns "" when exData is null, but null when the map exists
		// without a "playLink" key.
		return exData != null ? exData.get("playLink") : "";
	}

	public boolean isRPAds() {
		return isRPAds;
	}

	public void setRPAds(boolean isRPAds) {
		this.isRPAds = isRPAds;
	}

	public String getRpIconUrl() {
		return rpIconUrl;
	}

	public void setRpIconUrl(String rpIconUrl) {
		this.rpIconUrl = rpIconUrl;
	}

	public List<String> getClickReportUrls() {
		return clickReportUrls;
	}

	public void setClickReportUrls(List<String> clickReportUrls) {
		this.clickReportUrls = clickReportUrls;
	}

	public List<String> getExposeReportUrls() {
		return exposeReportUrls;
	}

	public void setExposeReportUrls(List<String> exposeReportUrls) {
		this.exposeReportUrls = exposeReportUrls;
	}

	private boolean downloadDirectly = false;

	private boolean downloadHint = false;

	/**
	 * The download and install report lists also start empty, and their setters replace them
	 * outright.
	 */
	private List<String> downloadStartedReportUrls = new ArrayList<String>();

	private List<String> downloadFinishedReportUrls = new ArrayList<String>();

	private List<String> installStartedReportUrls = new ArrayList<String>();

	private List<String> installFinishedReportUrls = new ArrayList<String>();

	public List<String> getDownloadStartedReportUrls() {
		return downloadStartedReportUrls;
	}

	public void setDownloadStartedReportUrls(List<String> downloadStartedReportUrls) {
		this.downloadStartedReportUrls = downloadStartedReportUrls;
	}

	public List<String> getDownloadFinishedReportUrls() {
		return downloadFinishedReportUrls;
	}

	public void setDownloadFinishedReportUrls(List<String> downloadFinishedReportUrls) {
		this.downloadFinishedReportUrls = downloadFinishedReportUrls;
	}

	public List<String> getInstallStartedReportUrls() {
		return installStartedReportUrls;
	}

	public void setInstallStartedReportUrls(List<String> installStartedReportUrls) {
		this.installStartedReportUrls = installStartedReportUrls;
	}

	public List<String> getInstallFinishedReportUrls() {
		return installFinishedReportUrls;
	}

	public void setInstallFinishedReportUrls(List<String> installFinishedReportUrls) {
		this.installFinishedReportUrls = installFinishedReportUrls;
	}

	public boolean isDownloadDirectly() {
		return downloadDirectly;
	}

	public void setDownloadDirectly(boolean downloadDirectly) {
		this.downloadDirectly = downloadDirectly;
	}

	private boolean readBefore = false;

	public boolean getReadBefore() {
		return readBefore;
	}

	public void setReadBefore(boolean readBefore) {
		this.readBefore = readBefore;
	}

	/**
	 * Play trackers also start as empty lists.
	 */
	private List<String> playStartTrackers = new ArrayList<String>();
	private List<String> playEndTrackers = new ArrayList<String>();

	public List<String> getPlayStartTrackers() {
		return playStartTrackers;
	}

	public void setPlayStartTrackers(List<String> playStartTrackers) {
		this.playStartTrackers = playStartTrackers;
	}

	public List<String> getPlayEndTrackers() {
		return playEndTrackers;
	}

	public void setPlayEndTrackers(List<String> playEndTrackers) {
		this.playEndTrackers = playEndTrackers;
	}

	private boolean isVideoAds;

	public boolean isVideoAds() {
		return isVideoAds;
	}

	public void setVideoAds(boolean videoAds) {
		isVideoAds = videoAds;
	}

	/**
	 * Set only by the DongFang conversion, from video_link, while videoUrl holds the page address.
	 * Xigua items leave it null.
	 */
	private String videoFileUrl;

	public String getVideoFileUrl() {
		return videoFileUrl;
	}

	public void setVideoFileUrl(String videoFileUrl) {
		this.videoFileUrl = videoFileUrl;
	}

	public boolean isDownloadHint() {
		return downloadHint;
	}

	public void setDownloadHint(boolean downloadHint) {
		this.downloadHint = downloadHint;
	}

	public List<String> getOpenDplinkReportUrls() {
		return openDplinkReportUrls;
	}

	public void setOpenDplinkReportUrls(List<String> openDplinkReportUrls) {
		this.openDplinkReportUrls = openDplinkReportUrls;
	}

	public String getDplink() {
		return dplink;
	}

	public void setDplink(String dplink) {
		this.dplink = dplink;
	}

	/**
	 * Public, unlike the other report lists, so it can be replaced without the setter; it also
	 * starts empty.
	 */
	public List<String> openDplinkReportUrls = new ArrayList<String>();

	/**
	 * Set only by the Xigua conversion, from behot_time; other items keep 0.
	 */
	private long behot_time;

	public long getBehot_time() {
		return behot_time;
	}

	public void setBehot_time(long behot_time) {
		this.behot_time = behot_time;
	}

	/**
	 * Set by the DongFang conversion from its url; Xigua items leave it null.
	 */
	private String id;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
