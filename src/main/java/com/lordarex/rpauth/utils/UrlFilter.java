package com.lordarex.rpauth.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Decides which requests of the embedded video page are replaced by a blank page: app package
 * downloads (.apk), so the page cannot push installs.
 */
public class UrlFilter {

  public static boolean shouldBlock(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    String path = url.toLowerCase(Locale.US);
    int query = path.indexOf('?');
    if (query >= 0) {
      path = path.substring(0, query);
    }
    return path.endsWith(".apk");
  }
}
