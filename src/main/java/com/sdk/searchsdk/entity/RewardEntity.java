package com.sdk.searchsdk.entity;

/**
 * The search reward status: the hour it applies to, the rewards left and the text to show.
 */
public class RewardEntity {
    public int hour;
    public int rewardRemainTime;
    public String rewardText;
}
