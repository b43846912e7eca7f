/*
 * Callback interface whose single method signals that a reward count changed.
 */
package com.sdk.searchsdk.interfaces;

/**
 * Count次数变化通知.
 */
public interface RewardCountListener {
    void updateRewardCount();
}
