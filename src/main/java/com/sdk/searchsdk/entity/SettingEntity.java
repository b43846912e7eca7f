/*
 * Public fields holding the base section of the settings answer (BaseSettingEntity.base).
 */
package com.sdk.searchsdk.entity;

public class SettingEntity {
    public int[] readInterval;
    public int[] rewardInterval;
    public int rewardTimes;
    public int sdkHotWordsCount;
    public String sdkHotWordsVersion;
}
