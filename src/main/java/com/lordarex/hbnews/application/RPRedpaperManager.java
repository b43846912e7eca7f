/*
 * Holds one WXOptions in memory, filled from a JSON file in internal storage, or a fresh default
 * when that file is empty or unreadable. Saving writes raw JSON to that file but leaves the
 * in-memory options unchanged, and setting replaces them in memory only. A separate preference
 * flag records whether the always-on task is enabled.
 */
package com.lordarex.hbnews.application;

import android.content.Context;
import android.text.TextUtils;

import com.maritan.libsupport.FileUtil;
import com.lordarex.hbnews.data.UrlList;
import com.lordarex.hbnews.data.WXOptions;
import com.lordarex.hbnews.task.GetOptionsTask;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.utils.PreferenceUtil;

import java.io.IOException;

public class RPRedpaperManager {
    private static final String PREF_ALWAYS_ENABLE_TASK = "PREF_ALWAYS_ENABLE_TASK";
    private static final String WXOPTIONS_JSON_FILE = "wxoptions_json_file";
    private Context context;
    private WXOptions options;
    private UrlList loadUrlList;
    private boolean urlListLoaded = false;

    public RPRedpaperManager(Context context) {
        this.context = context;
        options = new WXOptions();
    }

    public void asyncUpdateOptions() {
        new GetOptionsTask().start();
    }

    /**
     * Replaces the in-memory options on every call, either with the parsed file contents or with a
     * new default.
     */
    public WXOptions loadMiOptions() {
        String str = null;
        try {
            str = FileUtil.readInternalFileAsString(context, WXOPTIONS_JSON_FILE);
            if (!TextUtils.isEmpty(str)) {
                options = JsonHelper.getInstance().fromJson(str, WXOptions.class);
                return options;
            }
        } catch (IOException e) {
        }
        // Reached both when the file is empty and when reading throws, so a missing file gives
        // defaults rather than an error.
        options = new WXOptions();
        return options;
    }


    /**
     * Only the file changes here, so the new JSON takes effect after a later loadMiOptions call.
     */
    public void saveWXOptions(String json) {
        try {
            FileUtil.writeToInteral(context, WXOPTIONS_JSON_FILE, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setWXOptions(WXOptions options) {
        this.options = options;
    }

    public WXOptions getOptions() {
        return this.options;
    }


    /**
     * Reads false until setAlwaysTaskEnabled has stored true.
     */
    public boolean isAlwaysTaskEanbled() {
        return PreferenceUtil.get(context, PREF_ALWAYS_ENABLE_TASK, false);
    }

    /**
     * Only ever stores true, and nothing here clears the flag.
     */
    public void setAlwaysTaskEnabled() {
        PreferenceUtil.put(context, PREF_ALWAYS_ENABLE_TASK, true);
    }

}
