/*
 * Dialog button handler that shares a title and link through ShareHelper.shareLink using
 * MartianConfigSingleton.DATA_DIR, then tells an optional AppTaskListener which task was chosen.
 */
package com.lordarex.hbnews.dialog;

import android.content.DialogInterface;

import com.lordarex.apptask.AppTaskListener;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;

final class ShareTaskClickListener implements DialogInterface.OnClickListener {

  final MartianActivity activity;
  final String shareTitle;
  final String shareUrl;
  final AppTaskListener listener;

  ShareTaskClickListener(MartianActivity activity, String shareTitle, String shareUrl, AppTaskListener listener) {
    this.activity = activity;
    this.shareTitle = shareTitle;
    this.shareUrl = shareUrl;
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The share runs on every click, before the listener and even when no listener was given.
    ShareHelper.shareLink(activity, shareTitle, shareUrl, MartianConfigSingleton.DATA_DIR);
    if (listener != null) {
      // The listener receives the URL first and then the title, the reverse of the order in which
      // they are stored.
      listener.onTaskSelected(shareUrl, shareTitle);
    }
  }
}
