/*
 * A plain data holder whose getters and setters read and write the fields directly. The only logic
 * is the lazy creation of imageUrls and extra and the one-way exposed flag. Feed items and
 * converted ads share the same fields, and isAds tells them apart. The report URL lists start
 * empty, so callers can iterate them without a null check unless a setter has stored null.
 */
package com.lordarex.libnews.response;

import com.lordarex.apptask.data.ViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One item of a news feed ("get_news_items.do", "get_push_news_items.do") or the single item of
 * "get_news_item.do" with the user's read/share state. Feed ads (app tasks and ad SDK results)
 * are converted into it too: isAds is set, origin holds the SDK object and customView an SDK view.
 * The whole item is passed to the article screen as JSON, so the SDK objects are transient.
 */
public class RPNewsItem {

	private String newsId;
	private String title;
	private String summary;
	private String author;
	private String contentUrl;
	private String shareUrl;
	private String shareImageUrl;
	/**
	 * imageUrls and postImageUrls start null and stay null until set or filled from JSON, so
	 * callers must check before iterating.
	 */
	private List<String> imageUrls;
	private List<String> postImageUrls;
	private long postTime;
	private String ukey;
	private String tkey;
	private String newsType;
	private boolean stickOnTop;
	private boolean injectCookie;
	private boolean readBefore;
	private boolean shareBefore;

	/**
	 * isAds, posterView and exposed default to false, so an item parsed without these keys counts
	 * as a plain article that has not been exposed.
	 */
	private boolean isAds;
	private boolean posterView;
	private boolean exposed;
	/**
	 * As transient fields these are skipped by Gson, so an item rebuilt from its JSON has null
	 * customView and origin.
	 */
	private transient ViewWrapper customView;
	private transient Object origin;
	/**
	 * extra is not transient, so app-task data put through getExtra travels with the item's JSON.
	 */
	private Map<String, String> extra;

	private boolean downloadDirectly;
	private boolean downloadHint;
	private String dplink;
	/**
	 * Each item creates its own empty report lists, so two items never share a list unless a
	 * setter is given the same one.
	 */
	private List<String> exposeReportUrls = new ArrayList<String>();
	private List<String> clickReportUrls = new ArrayList<String>();
	private List<String> downloadStartedReportUrls = new ArrayList<String>();
	private List<String> downloadFinishedReportUrls = new ArrayList<String>();
	private List<String> installStartedReportUrls = new ArrayList<String>();
	private List<String> installFinishedReportUrls = new ArrayList<String>();
	private List<String> openDplinkReportUrls = new ArrayList<String>();

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	/**
	 * shareUrl has no setter here, unlike shareImageUrl below, so no method of this class assigns
	 * it.
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	/**
	 * Creates the list on first use.
	 */
	public void addImageUrl(String imageUrl) {
		// Because of this check the first call builds the list; after setImageUrls(null), the next
		// add starts a new list with one element.
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		imageUrls.add(imageUrl);
	}

	public List<String> getPostImageUrls() {
		return postImageUrls;
	}

	/**
	 * Milliseconds since the epoch.
	 */
	public long getPostTime() {
		return postTime;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public String getUkey() {
		return ukey;
	}

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}

	public String getTkey() {
		return tkey;
	}

	public void setTkey(String tkey) {
		this.tkey = tkey;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public boolean getStickOnTop() {
		return stickOnTop;
	}

	public boolean getInjectCookie() {
		return injectCookie;
	}

	public boolean getReadBefore() {
		return readBefore;
	}

	public void setReadBefore(boolean readBefore) {
		this.readBefore = readBefore;
	}

	public boolean getShareBefore() {
		return shareBefore;
	}

	public void setShareBefore(boolean shareBefore) {
		this.shareBefore = shareBefore;
	}

	public boolean isAds() {
		return isAds;
	}

	/**
	 * Setting the flag leaves origin and customView as they were; those are set through their own
	 * setters.
	 */
	public void setAds(boolean isAds) {
		this.isAds = isAds;
	}

	public boolean isPosterView() {
		return posterView;
	}

	public void setPosterView(boolean posterView) {
		this.posterView = posterView;
	}

	public boolean isExposed() {
		return exposed;
	}

	/**
	 * Marks the item as shown to the user (its exposure was reported).
	 */
	public void setExposed() {
		// This class offers no way to clear the flag once it is set, and because exposed is not
		// transient, a copy rebuilt from JSON stays exposed too.
		this.exposed = true;
	}

	public ViewWrapper getCustomView() {
		return customView;
	}

	public void setCustomView(ViewWrapper customView) {
		this.customView = customView;
	}

	public Object getOrigin() {
		return origin;
	}

	public void setOrigin(Object origin) {
		this.origin = origin;
	}

	/**
	 * Extra data of an app-task ad (packageName, name, downloadUrl); created on first use.
	 */
	public Map<String, String> getExtra() {
		// Because of the lazy creation this never returns null, and entries put into the returned
		// map are stored on the item.
		if (extra == null) {
			extra = new HashMap<String, String>();
		}
		return extra;
	}

	public boolean isDownloadDirectly() {
		return downloadDirectly;
	}

	public void setDownloadDirectly(boolean downloadDirectly) {
		this.downloadDirectly = downloadDirectly;
	}

	public boolean isDownloadHint() {
		return downloadHint;
	}

	public void setDownloadHint(boolean downloadHint) {
		this.downloadHint = downloadHint;
	}

	public String getDplink() {
		return dplink;
	}

	public void setDplink(String dplink) {
		this.dplink = dplink;
	}

	public List<String> getExposeReportUrls() {
		return exposeReportUrls;
	}

	/**
	 * The setter keeps the given list itself rather than a copy, so later changes by the caller
	 * show up here; passing null replaces the empty default.
	 */
	public void setExposeReportUrls(List<String> exposeReportUrls) {
		this.exposeReportUrls = exposeReportUrls;
	}

	public List<String> getClickReportUrls() {
		return clickReportUrls;
	}

	public void setClickReportUrls(List<String> clickReportUrls) {
		this.clickReportUrls = clickReportUrls;
	}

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

	public List<String> getOpenDplinkReportUrls() {
		return openDplinkReportUrls;
	}

	/**
	 * Same rule as the other report setters: the given list replaces the default, and null here
	 * makes getOpenDplinkReportUrls return null.
	 */
	public void setOpenDplinkReportUrls(List<String> openDplinkReportUrls) {
		this.openDplinkReportUrls = openDplinkReportUrls;
	}
}
