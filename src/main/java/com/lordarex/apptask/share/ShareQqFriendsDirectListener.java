/*
 * Click handler that closes the share popup, logs "qq_friends_share" and forwards the title,
 * content, page URL and image URL to ShareUtils.shareToQqFriends. It carries no callback, so
 * nothing hears about the share afterwards.
 */
package com.lordarex.apptask.share;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.libmars.activity.MartianActivity;

final class ShareQqFriendsDirectListener implements View.OnClickListener {
	final PopupWindow popupWindow;
	final MartianActivity activity;
	final String title;
	final String content;
	final String url;
	final String imageUrl;

	ShareQqFriendsDirectListener(PopupWindow popupWindow,
			MartianActivity activity, String title,
			String content, String url, String imageUrl) {
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.url = url;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View view) {
		this.popupWindow.dismiss();

		ShareUtils.logShareEvent(this.activity, "qq_friends_share");
		ShareUtils.shareToQqFriends(this.activity,
				this.title, this.content, this.url, this.imageUrl);
	}
}
