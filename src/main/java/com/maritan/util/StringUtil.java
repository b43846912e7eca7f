package com.maritan.util;

import android.text.TextUtils;

/**
 * Empty-text checks: both names mean TextUtils.isEmpty (null or length 0).
 */
public class StringUtil {

  public static boolean isEmpty(CharSequence str) {
    return TextUtils.isEmpty(str);
  }

  public static boolean isNull(CharSequence str) {
    return TextUtils.isEmpty(str);
  }
}
