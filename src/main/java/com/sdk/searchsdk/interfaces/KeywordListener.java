package com.sdk.searchsdk.interfaces;

import com.sdk.searchsdk.entity.KeyWordEntity;

import java.util.List;

/**
 * Receives the keywords a store query found: null when the query failed, empty when none matched.
 */
public interface KeywordListener {
    void onKeywordsLoaded(List<KeyWordEntity> list);
}
