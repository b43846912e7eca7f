/*
 * Click handler with the same flow as the friends share above: it closes the popup, logs
 * "friends_share" and calls ShareUtils.shareToFriends. It then notifies the ShareCallback it was
 * built with.
 */
package com.lordarex.apptask.share;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.libmars.activity.MartianActivity;

final class ShareFriendsListener implements View.OnClickListener {
  final PopupWindow popupWindow;
  final MartianActivity activity;
  final String title;
  final String content;
  final String url;
  final ShareUtils.ShareCallback callback;

  ShareFriendsListener(PopupWindow popupWindow, MartianActivity activity, String title, String content, String url, ShareUtils.ShareCallback callback)
  {
    this.popupWindow = popupWindow;
    this.activity = activity;
    this.title = title;
    this.content = content;
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void onClick(View view)
  {
    this.popupWindow.dismiss();

    ShareUtils.logShareEvent(this.activity, "friends_share");
    ShareUtils.shareToFriends(this.activity, this.title, this.content, this.url); 
    // onShared runs right after shareToFriends returns, without checking its outcome; a null
    // callback would throw here after the share call has already run.
    this.callback.onShared();
  }
}
