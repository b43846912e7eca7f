package com.sdk.searchsdk.entity;

import java.util.List;

/**
 * The SDK settings, one field per section of the settings answer.
 */
public class BaseSettingEntity {
    public AppSettingEntity app;
    public List<KeyWordEntity> defaultWords;
    public List<FixedPositionEntity> adWords;
    public RewardTipsEntity rewardTips;
    public SettingEntity base;
    public SdkSearchBarWordsEntity sdkSearchBarWords;
    public List<PlatformEntity> platform;
    public List<int[]> dailyGetRewardTime;
}
