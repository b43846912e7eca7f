/*
 * Public fields holding the rewardTips section of the settings answer
 * (BaseSettingEntity.rewardTips).
 */
package com.sdk.searchsdk.entity;

public class RewardTipsEntity {
    public String disablePic;
    public String enablePic;
    public String intro;
    public String rewardtext;
    public String rule;
}
