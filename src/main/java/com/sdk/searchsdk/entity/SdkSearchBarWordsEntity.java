package com.sdk.searchsdk.entity;

import java.util.List;

/**
 * The words the search bar cycles through, with its icons.
 */
public class SdkSearchBarWordsEntity {
    public String icon;
    public String icon2;
    public List<KeyWordEntity> words;
}
