/*
 * Closes the popup, logs "weixin_share" and sends the title, content and URL to
 * ShareUtils.shareToWeixin. Unlike the image variant, it takes no bitmap and reports to no
 * callback.
 */
package com.lordarex.apptask.share;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.libmars.activity.MartianActivity;

final class ShareWeixinDirectListener implements View.OnClickListener {
	final PopupWindow popupWindow;
	final MartianActivity activity;
	final String title;
	final String content;
	final String url;

	ShareWeixinDirectListener(PopupWindow popupWindow,
	MartianActivity activity, String title, String content, String url)
	{
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		this.popupWindow.dismiss();
		ShareUtils.logShareEvent(this.activity, "weixin_share");
		ShareUtils.shareToWeixin(this.activity, this.title, this.content, this.url);
	}
}
