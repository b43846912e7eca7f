/*
 * Handles the generic share option: it closes the popup, logs "more_share", passes plain text to
 * the activity's shareText and then notifies the callback.
 */
package com.lordarex.apptask.share;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.libmars.activity.MartianActivity;

final class ShareMoreListener implements View.OnClickListener {
	final PopupWindow popupWindow;
	final MartianActivity activity;
	final String title;
	final String content;
	final ShareUtils.ShareCallback callback;

	ShareMoreListener(PopupWindow popupWindow,
			MartianActivity activity, String title,
			String content, ShareUtils.ShareCallback callback) {
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		this.popupWindow.dismiss();
		
		ShareUtils.logShareEvent(this.activity, "more_share");
		// Title and content are joined with no separator, so "Book" plus "Intro" gives
		// "BookIntro"; no URL is passed along this path.
		this.activity.shareText("书香阅读分享", this.title + this.content);
		this.callback.onShared();
	}
}
