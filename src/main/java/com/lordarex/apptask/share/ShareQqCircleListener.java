/*
 * Closes the popup, logs "qq_circle_share" and calls ShareUtils.shareToQqCircle with the title,
 * content, page URL and image URL. It then fires the ShareCallback it was given.
 */
package com.lordarex.apptask.share;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.libmars.activity.MartianActivity;

final class ShareQqCircleListener implements View.OnClickListener {
	final PopupWindow popupWindow;
	final MartianActivity activity;
	final String title;
	final String content;
	final String url;
	final String imageUrl;
	final ShareUtils.ShareCallback callback;

	ShareQqCircleListener(PopupWindow popupWindow,
			MartianActivity activity, String title,
			String content, String url, String imageUrl,
			ShareUtils.ShareCallback callback) {
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.url = url;
		this.imageUrl = imageUrl;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		this.popupWindow.dismiss();
		ShareUtils.logShareEvent(this.activity, "qq_circle_share");
		ShareUtils
				.shareToQqCircle(this.activity, this.title,
						this.content, this.url, this.imageUrl);
		// Called as soon as shareToQqCircle returns, with no check of its outcome; the callback
		// must not be null, or this throws after the share call has run.
		this.callback.onShared();
	}
}
