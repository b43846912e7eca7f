package com.lordarex.libcomm.security;

import android.os.Build;

import java.io.File;

/**
 * A device counts as rooted when its build is signed with test keys or an su binary is present in
 * the usual places or on PATH.
 */
public class RootChecker {

  private static final String[] SU_DIRS = {
      "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
      "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/"
  };

  public static boolean isRooted() {
    if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
      return true;
    }
    for (String dir : SU_DIRS) {
      if (new File(dir, "su").exists()) {
        return true;
      }
    }
    String path = System.getenv("PATH");
    if (path != null) {
      for (String dir : path.split(":")) {
        if (!dir.isEmpty() && new File(dir, "su").exists()) {
          return true;
        }
      }
    }
    return new File("/system/app/Superuser.apk").exists();
  }
}
