package com.lordarex.apptask.share;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock texts for the moment something happens, e.g. when a red-packet card opens.
 */
public class TimeFormatter {

  /**
   * "HH:mm" for a time (ms) today, "M月d日 HH:mm" for another day.
   */
  public static String formatTime(long time) {
    Calendar then = Calendar.getInstance();
    then.setTimeInMillis(time);
    Calendar now = Calendar.getInstance();
    boolean sameDay = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    String pattern = sameDay ? "HH:mm" : "M月d日 HH:mm";
    return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
  }
}
