package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.hbnews.dialog.ShareHelper;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * Shares the page's shareUrl, falling back to pageUrl when shareUrl is null or empty. The button
 * and image are the same in both cases.
 */
class ShareClickListener implements View.OnClickListener {

  final ActivityWebViewActivity activity;

  ShareClickListener(ActivityWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (!StringUtils.isEmpty(activity.shareUrl)) {
      ShareHelper.share(activity, activity.shareButton, activity.shareImageUrl,
          activity.shareUrl);
    } else {
      ShareHelper.share(activity, activity.shareButton, activity.shareImageUrl,
        activity.pageUrl);
    }
  }
}
