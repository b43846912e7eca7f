package com.sdk.searchsdk.entity;

import java.util.List;

/**
 * The app's own keywords: hot words (type 1) and search words (type 2), with their version.
 */
public class AppKeyWordEntity {
    public String appHotWordsVersion;
    public List<KeyWordEntity> appHotWords;
    public List<KeyWordEntity> appSearchWords;
}
