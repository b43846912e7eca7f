/*
 * Callback with no arguments, called when a refresh is requested.
 */
package com.lordarex.libnews.listener;

public interface OnRefreshListener {

    void onRefresh();

}
