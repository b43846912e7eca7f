/*
 * Share button handler for the web view activity. It opens the share popup anchored on the share
 * button and shares the page's share URL, or the loaded page URL when the share URL is empty.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.hbnews.dialog.SharePopup;
import com.ta.utdid2.android.utils.StringUtils;

class ShareClickListener implements View.OnClickListener {

  final ActivityWebViewActivity activity;

  ShareClickListener(ActivityWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (!StringUtils.isEmpty(activity.shareUrl)) {
      SharePopup.show(activity, activity.shareButton, activity.shareImageUrl,
          activity.shareUrl);
    } else {
      SharePopup.show(activity, activity.shareButton, activity.shareImageUrl,
        activity.pageUrl);
    }
  }
}
