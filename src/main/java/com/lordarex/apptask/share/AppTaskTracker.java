package com.lordarex.apptask.share;

import android.content.Context;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libtps.TrackerBase;

/**
 * Analytics events of the app-task / ads / share code, reported through the analytics SDK
 * (libtps TrackerBase) the same way hbnews StatsTracker does.
 */
public class AppTaskTracker extends TrackerBase {

  /** An event with no label, e.g. "click - &lt;ad id&gt;". */
  public static void trackEvent(Context context, String event) {
    reportSimpleEvent(context, event);
  }

  /** An event key with a label, e.g. ("shared", "qzone_invite"), tagged with the stat key. */
  public static void trackEvent(Context context, String event, String label) {
    reportEvent(context, event, ConfigSingleton.getInstance().getStatKey(), label);
  }
}
