/*
 * Holds one video entry, with fields named as in the source data, and converts it into
 * Kan360Video.
 */
package com.lordarex.libnews.response.video;

public class XiguaVideo {

    private Long behot_time;
    private Long publish_time;
    private String url;
    private String large_image_url;
    private String media_name;
    private String tag;
    private String title;
    private Integer video_duration;

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(Integer video_duration) {
        this.video_duration = video_duration;
    }

    public Long getBehot_time() {
        return behot_time;
    }

    public void setBehot_time(Long behot_time) {
        this.behot_time = behot_time;
    }

    public Long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(Long publish_time) {
        this.publish_time = publish_time;
    }

    public String getLarge_image_url() {
        return large_image_url;
    }

    public void setLarge_image_url(String large_image_url) {
        this.large_image_url = large_image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Unlike the DongFang conversion, this sets neither an id nor a file URL but does copy
     * behot_time. tag and publish_time are dropped.
     */
    public Kan360Video to360Video() {
        Kan360Video video = new Kan360Video();
        video.setT(title);
        // video_duration is unboxed into an int parameter, so it must be non-null. The value is
        // copied with no unit conversion.
        video.setDuration(video_duration);
        video.setF(media_name);
        video.setI(large_image_url);
        video.setVideoUrl(url);
        // behot_time is unboxed into a long in the same way, so a null value throws
        // NullPointerException.
        video.setBehot_time(behot_time);
        return video;
    }
}
