/*
 * Reports hooking by checking two lists in order: whether any listed package is installed, then
 * whether any listed class resolves through this class's loader, returning true on the first hit.
 */
package com.lordarex.libcomm.security;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Looks for hooking frameworks: an installed Xposed/Substrate package, or their classes loadable
 * in this process.
 */
public class HookChecker {

  private static final String[] HOOK_PACKAGES = {
      "de.robv.android.xposed.installer", "org.meowcat.edxposed.manager",
      "org.lsposed.manager", "com.saurik.substrate", "io.va.exposed", "me.weishu.exp"
  };

  private static final String[] HOOK_CLASSES = {
      "de.robv.android.xposed.XposedBridge", "de.robv.android.xposed.XposedHelpers",
      "com.saurik.substrate.MS"
  };

  public static boolean isHooked(Context context) {
    PackageManager pm = context.getPackageManager();
    for (String pkg : HOOK_PACKAGES) {
      try {
        // getPackageInfo throws NameNotFoundException for an absent package, so reaching the next
        // line means it is installed.
        pm.getPackageInfo(pkg, 0);
        return true;
      } catch (PackageManager.NameNotFoundException e) {
        // not installed
      }
    }
    for (String cls : HOOK_CLASSES) {
      try {
        // With initialize false, a found class is resolved without running its static
        // initializers.
        Class.forName(cls, false, HookChecker.class.getClassLoader());
        return true;
      } catch (ClassNotFoundException e) {
        // not loadable
      }
    }
    return false;
  }
}
