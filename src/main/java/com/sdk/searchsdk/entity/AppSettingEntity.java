/*
 * Public fields holding the app section of the settings answer (BaseSettingEntity.app).
 */
package com.sdk.searchsdk.entity;

public class AppSettingEntity {
    public int appHotWordsCount;
    public int isReward;
    public int showAppHotWords;
    public String appHotWordsVersion;
}
