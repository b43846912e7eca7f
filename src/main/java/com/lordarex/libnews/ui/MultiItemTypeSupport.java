package com.lordarex.libnews.ui;

/**
 * Tells a multi-layout adapter which view type an item has and which layout a type uses.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T item);
}
