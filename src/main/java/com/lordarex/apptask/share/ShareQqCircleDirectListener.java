/*
 * Click handler that closes the share popup, logs "qq_circle_share" and forwards the title,
 * content, page URL and image URL to ShareUtils.shareToQqCircle. It carries no callback, so
 * nothing is notified once the share call is made.
 */
package com.lordarex.apptask.share;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.libmars.activity.MartianActivity;

final class ShareQqCircleDirectListener implements View.OnClickListener {
	final PopupWindow popupWindow;
	final MartianActivity activity;
	final String title;
	final String content;
	final String url;
	final String imageUrl;

	ShareQqCircleDirectListener(PopupWindow popupWindow,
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

		ShareUtils.logShareEvent(this.activity, "qq_circle_share");
		ShareUtils.shareToQqCircle(this.activity,
				this.title, this.content, this.url, this.imageUrl);
	}
}
