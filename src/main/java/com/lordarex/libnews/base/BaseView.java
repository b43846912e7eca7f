package com.lordarex.libnews.base;

/**
 * The view side of a contract. Presenters report request progress through these three calls.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
