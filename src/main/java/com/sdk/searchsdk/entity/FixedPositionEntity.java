package com.sdk.searchsdk.entity;

import java.util.List;

/**
 * Words shown at a fixed position of the word list.
 */
public class FixedPositionEntity {
    public int position;
    public List<KeyWordEntity> words;
}
