package com.sdk.searchsdk.entity;

import java.util.List;

/**
 * The SDK's hot words and business words, with their version and the business words' share.
 */
public class SDKKeyWordsEntity {
    public String version;
    public List<String> words;
    public List<String> businessWords;
    public int businessWordsPercent;
}
