/*
 * Decides whether the app runs on an emulator, first by matching lowercased build properties
 * against known emulator markers and then by probing for emulator device files, returning true on
 * the first hit. getEmulatorInfo gives the raw, unlowered properties so a report shows exactly
 * what the check read. Both methods are static and keep no state.
 */
package com.lordarex.libcomm.security;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells an emulator from a phone by the build properties the stock emulators (goldfish/ranchu,
 * Genymotion, the SDK images) carry, and by the emulator's device files.
 */
public class EmulatorChecker {

  private static final String[] EMULATOR_FILES = {
      "/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
      "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/goldfish_pipe"
  };

  public static boolean isEmulator(Context context) {
    // Every property goes through lower, so a null field becomes "" and cannot throw, and all
    // matches are case-insensitive.
    String fingerprint = lower(Build.FINGERPRINT);
    String model = lower(Build.MODEL);
    String product = lower(Build.PRODUCT);
    String hardware = lower(Build.HARDWARE);
    // Any single marker is enough, except brand and device, which must both start with "generic".
    if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")
        || fingerprint.contains("test-keys/generic")
        || model.contains("google_sdk") || model.contains("emulator")
        || model.contains("android sdk built for")
        || lower(Build.MANUFACTURER).contains("genymotion")
        || (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic"))
        || product.contains("sdk") || product.contains("emulator") || product.contains("simulator")
        || hardware.contains("goldfish") || hardware.contains("ranchu")
        || hardware.contains("vbox86")) {
      return true;
    }
    // File probes run only when no property matched.
    for (String path : EMULATOR_FILES) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }

  /**
   * The build properties the check reads, for the report.
   */
  public static String getEmulatorInfo() {
    return "fingerprint=" + Build.FINGERPRINT + ",model=" + Build.MODEL
        + ",manufacturer=" + Build.MANUFACTURER + ",brand=" + Build.BRAND
        + ",device=" + Build.DEVICE + ",product=" + Build.PRODUCT
        + ",hardware=" + Build.HARDWARE;
  }

  private static String lower(String s) {
    return s == null ? "" : s.toLowerCase();
  }
}
