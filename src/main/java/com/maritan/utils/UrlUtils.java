package com.maritan.utils;

import android.net.Uri;

/**
 * Url comparison for web views.
 */
public class UrlUtils {

  /**
   * Whether two urls name the same page: same scheme, host, port and path (a trailing "/" is
   * ignored); query and fragment are not compared. Null urls are never the same.
   */
  public static boolean isSameUrl(String url1, String url2) {
    if (url1 == null || url2 == null) {
      return false;
    }
    Uri a = Uri.parse(url1);
    Uri b = Uri.parse(url2);
    return equal(a.getScheme(), b.getScheme()) && equal(a.getHost(), b.getHost())
        && a.getPort() == b.getPort() && equal(trimPath(a.getPath()), trimPath(b.getPath()));
  }

  private static String trimPath(String path) {
    if (path == null) {
      return "";
    }
    return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
  }

  private static boolean equal(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }
}
