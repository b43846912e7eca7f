package com.lordarex.rpauth.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.lordarex.rpauth.TimeUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers for the wallet screens. Money comes from the server in fen (1/100 yuan) and is
 * shown in yuan without trailing zeros: 1234 gives "12.34", 150 gives "1.5", 100 gives "1".
 */
public class MoneyFormatter {

  /**
   * Fen to yuan, e.g. 1250 gives "12.5".
   */
  public static String formatMoney(int fen) {
    if (fen == 0) {
      return "0";
    }
    return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
  }

  /**
   * Same as formatMoney.
   */
  public static String format(int fen) {
    return formatMoney(fen);
  }

  /**
   * A coin count as plain digits.
   */
  public static String formatCoins(int coins) {
    return String.valueOf(coins);
  }

  /**
   * A dialog line for coins, e.g. "20" gives "20金币".
   */
  public static String formatCoins(String coins) {
    return coins + "金币";
  }

  /**
   * A dialog line for money already in yuan, e.g. "0.5" gives "0.5元".
   */
  public static String formatMoneyText(String yuan) {
    return yuan + "元";
  }

  /**
   * A dialog line for money and coins, e.g. "0.5" and "20" give "0.5元 + 20金币".
   */
  public static String formatMoneyAndCoins(String yuan, String coins) {
    return yuan + "元 + " + coins + "金币";
  }

  /**
   * Digits and decimal points in bigSize, every other character in smallSize (both dip), so
   * "0.5元 + 20金币" shows the amounts large.
   */
  public static Spanned format(String text, int bigSize, int smallSize) {
    SpannableString spanned = new SpannableString(text == null ? "" : text);
    int length = spanned.length();
    int start = 0;
    while (start < length) {
      boolean number = isNumberChar(spanned.charAt(start));
      int end = start + 1;
      while (end < length && isNumberChar(spanned.charAt(end)) == number) {
        end++;
      }
      spanned.setSpan(new AbsoluteSizeSpan(number ? bigSize : smallSize, true), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      start = end;
    }
    return spanned;
  }

  private static boolean isNumberChar(char c) {
    return (c >= '0' && c <= '9') || c == '.';
  }

  /**
   * How long ago a time (ms, server clock) was: 刚刚, N分钟前, N小时前, then the date.
   */
  public static String formatTime(long time) {
    long diff = TimeUtil.getCurrentTime() - time;
    if (diff < 60 * 1000L) {
      return "刚刚";
    }
    if (diff < 60 * 60 * 1000L) {
      return diff / (60 * 1000L) + "分钟前";
    }
    if (diff < 24 * 60 * 60 * 1000L) {
      return diff / (60 * 60 * 1000L) + "小时前";
    }
    return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
  }

  /**
   * Withdraw payment type: 0 Alipay, 4 WeChat, anything else empty.
   */
  public static String formatPaymentType(int paymentType) {
    if (paymentType == 0) {
      return "支付宝";
    } else if (paymentType == 4) {
      return "微信";
    }
    return "";
  }

  /**
   * Whether a url (query ignored) names a video file the player can open.
   */
  public static boolean isVideoUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    String path = url.toLowerCase(Locale.US);
    int query = path.indexOf('?');
    if (query >= 0) {
      path = path.substring(0, query);
    }
    return path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".flv")
        || path.endsWith(".3gp") || path.endsWith(".webm");
  }
}
