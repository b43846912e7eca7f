/*
 * Holds one activity entry in boxed fields, so absent values can stay null. The number and boolean
 * getters return primitives with defaults: the id and both times read as 0, and started reads as
 * true when unset. String getters pass null straight through.
 */
package com.lordarex.libnews.response;

public class RPActivity {

    private Long activityId;

    private String title;

    private String desc;

    /**
     * Starts as true, and getStarted also treats null as true, so only an explicit false reads
     * false; for example, setStarted(null) then getStarted() gives true.
     */
    private Boolean started = true;

    private String posterImage;

    private String dialogImage;

    private String activityUrl;

    private Long startTime;

    private Long endTime;

    /**
     * Unboxing a null Long would throw, so null maps to 0L here and in both time getters.
     */
    public long getActivityId() {
        return activityId == null ? 0L : activityId;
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

    public boolean getStarted() {
        return started == null || started;
    }

    public void setStarted(Boolean started) {
        this.started = started;
    }

    public long getStartTime() {
        return startTime == null ? 0L : startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime == null ? 0L : endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
