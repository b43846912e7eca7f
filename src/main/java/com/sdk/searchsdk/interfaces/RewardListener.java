/*
 * Callback interface that hands one RewardEntity to its listener through onReward.
 */
package com.sdk.searchsdk.interfaces;

import com.sdk.searchsdk.entity.RewardEntity;

public interface RewardListener {
    void onReward(RewardEntity rewardEntity);
}
