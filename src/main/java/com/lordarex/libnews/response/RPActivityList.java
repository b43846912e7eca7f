/*
 * Wraps the activity list; the getter returns the stored reference, which may be null.
 */
package com.lordarex.libnews.response;

import java.util.List;

/**
 * 活动列表
 *
 */
public class RPActivityList {

    private List<RPActivity> activityList;

    public List<RPActivity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<RPActivity> activityList) {
        this.activityList = activityList;
    }
}
