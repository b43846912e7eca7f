/*
 * Receives attach and detach callbacks for the child views of a VideoListFragment's RecyclerView;
 * both callbacks are empty, so neither event changes anything.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

  final VideoListFragment fragment;

  ChildAttachListener(VideoListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onChildViewAttachedToWindow(View view) {

  }

  @Override
  public void onChildViewDetachedFromWindow(View view) {
  }
}
