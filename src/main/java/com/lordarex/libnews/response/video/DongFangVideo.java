/*
 * Holds one video entry, with fields named as in the source data, and converts it into the shared
 * Kan360Video model.
 */
package com.lordarex.libnews.response.video;

import java.util.List;

public class DongFangVideo {

	private List<DongFangImg> lbimg;// 详情页图集封面
	private String topic;// 标题
	private String url;// 详情页锚点地址（手机端）（H5）追踪参数key
	private String url02;// 视频中间页地址(手机端)（H5）
	private String video_link;// pc端播放地址
	private int videoalltime;// 视频时长 单位：毫秒
	private int urlpv;// 阅读量
	private String source;// 来源
	private String date;// 更新时间

	public List<DongFangImg> getLbimg() {
		return lbimg;
	}

	public void setLbimg(List<DongFangImg> lbimg) {
		this.lbimg = lbimg;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getUrl02() {
		return url02;
	}

	public void setUrl02(String url02) {
		this.url02 = url02;
	}

	public String getVideo_link() {
		return video_link;
	}

	public void setVideo_link(String video_link) {
		this.video_link = video_link;
	}

	public Integer getVideoalltime() {
		return videoalltime;
	}

	public void setVideoalltime(Integer videoalltime) {
		this.videoalltime = videoalltime;
	}

	public Integer getUrlpv() {
		return urlpv;
	}

	public void setUrlpv(Integer urlpv) {
		this.urlpv = urlpv;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}


	public Kan360Video to360Video() {
		Kan360Video video = new Kan360Video();
		video.setT(topic);
		// Turns milliseconds into whole seconds by integer division, so 65432 becomes 65.
		video.setDuration(videoalltime / 1000);
		video.setF(source);
		if (url != null && !url.isEmpty()) {
			// The id is url without its last dot and what follows, so "a/b/123.html" gives
			// "a/b/123". A non-empty url must contain a dot, or lastIndexOf gives -1 and substring
			// throws.
			video.setId(url.substring(0, url.lastIndexOf(".")));
		}
		if (lbimg != null && !lbimg.isEmpty()) {
			// Only the first image becomes the poster.
			video.setI(lbimg.get(0).getSrc());
		}
		// url02 becomes the page address and video_link the file address.
		video.setVideoUrl(url02);
		video.setVideoFileUrl(video_link);
		return video;
	}
}
