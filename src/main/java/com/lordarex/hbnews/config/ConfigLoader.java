/*
 * Background thread that refreshes the app options: it fetches JSON from the configured options
 * URL, parses it into WXOptions and saves the raw text, falling back to the saved copy on any
 * exception. The result, if there is one, is installed through remoteConfig.setOptions, and the
 * stored VIP2 flag can force enableVIP2 on.
 */
package com.lordarex.hbnews.config;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.data.WXOptions;
import com.lordarex.libcomm.utils.HttpUtils;
import com.lordarex.libcomm.utils.JsonHelper;

public class ConfigLoader extends Thread {

  @Override
  public void run() {

    WXOptions wxOptions = null;
    try {
      // Try to load from remote.
      String configJson = HttpUtils.get(MartianConfigSingleton
          .getInstance().getString(R.string.options_url), null);
      wxOptions = JsonHelper.getInstance().fromJson(configJson, WXOptions.class);
      // Saving comes after parsing, so text that makes fromJson throw is never stored over the
      // last saved copy.
      MartianConfigSingleton.getInstance().remoteConfig.saveOptions(configJson);
      // Either the server flag or an ad channel stores VIP2 as enabled.
      if (wxOptions.enableVIP2
          || MartianConfigSingleton.getInstance().isAdChannel()) {
        MartianConfigSingleton.getInstance().remoteConfig.enableVip2();
      }
    } catch (Exception e) {
      // Fall back to the saved options.
      wxOptions = MartianConfigSingleton.getInstance().remoteConfig.loadSavedOptions();
    }
    // If both the fetch and the saved copy yield nothing, the current options are left as they
    // were.
    if (wxOptions != null) {
      // A stored VIP2 flag overrides a false value from the server or from the saved copy.
      if (MartianConfigSingleton.getInstance().remoteConfig.isVip2Enabled()) {
        wxOptions.enableVIP2 = true;
      }
      MartianConfigSingleton.getInstance().remoteConfig.setOptions(wxOptions);
    }
  }

}
