package com.lordarex.apptask;

/** Told which link the user picked to share (url, title). */
public interface AppTaskListener {

  void onTaskSelected(String url, String title);
}
