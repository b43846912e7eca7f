package com.lordarex.hbnews.application;

import android.content.Context;
import android.text.TextUtils;

import com.lordarex.hbnews.config.ConfigLoader;
import com.lordarex.hbnews.data.WXOptions;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.utils.PreferenceUtil;
import com.maritan.libsupport.FileUtil;

import java.io.IOException;

/**
 * Holds the remote options (WXOptions). load() starts ConfigLoader, which fetches the options
 * JSON, saves it here and falls back to the saved copy when the fetch fails.
 */
public class RemoteConfigManager {

  private static final String OPTIONS_JSON_FILE = "wxoptions_json_file";
  private static final String PREF_ENABLE_VIP2 = "PREF_ENABLE_VIP2";

  private Context context;
  private WXOptions options;

  /**
   * Starts with default options, so getConfig never returns null before a load.
   */
  public RemoteConfigManager(Context context) {
    this.context = context;
    options = new WXOptions();
  }

  public void load() {
    new ConfigLoader().start();
  }

  public WXOptions getConfig() {
    return options;
  }

  public void setOptions(WXOptions options) {
    this.options = options;
  }

  /**
   * Only persists the JSON; the held options change through setOptions.
   */
  public void saveOptions(String json) {
    try {
      FileUtil.writeToInteral(context, OPTIONS_JSON_FILE, json);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * The options saved by an earlier load, or null when none were saved.
   */
  public WXOptions loadSavedOptions() {
    try {
      String json = FileUtil.readInternalFileAsString(context, OPTIONS_JSON_FILE);
      if (!TextUtils.isEmpty(json)) {
        return JsonHelper.getInstance().fromJson(json, WXOptions.class);
      }
    } catch (IOException e) {
    }
    return null;
  }

  /**
   * Once set, VIP2 stays on for every later load.
   */
  public void enableVip2() {
    PreferenceUtil.put(context, PREF_ENABLE_VIP2, true);
  }

  public boolean isVip2Enabled() {
    return PreferenceUtil.get(context, PREF_ENABLE_VIP2, false);
  }
}
