/*
 * Shares to Weixin either as an image or as a link, depending on whether a bitmap was supplied.
 * With a bitmap, it writes the image through ImageSaver into a ttimage folder on external storage
 * as ttshare.png, then passes that single path to ShareUtils.shareImagesToWeixin together with the
 * content. Without a bitmap, it falls back to shareToWeixin with the title, content and URL. In
 * both branches the popup is dismissed and a "weixin_share" event is logged first. The callback
 * fires only after one of the share calls has been made.
 */
package com.lordarex.apptask.share;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.libmars.activity.MartianActivity;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

final class ShareWeixinImageListener implements View.OnClickListener {
	final PopupWindow popupWindow;
	final MartianActivity activity;
	final Bitmap bitmap;
	final String content;
	final ShareUtils.ShareCallback callback;
	final String title;
	final String url;

	ShareWeixinImageListener(PopupWindow popupWindow,
	MartianActivity activity, Bitmap bitmap, String content, ShareUtils.ShareCallback callback, String title, String url) {
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.bitmap = bitmap;
		this.content = content;
		this.callback = callback;
		this.title = title;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		this.popupWindow.dismiss();
		

		ShareUtils.logShareEvent(this.activity, "weixin_share");

		if (this.bitmap != null) {
			List<String> bitmapPaths = new LinkedList<String>();
			// The path ends with a separator, so ImageSaver receives the folder and the fixed file
			// name as separate arguments.
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "ttimage" + File.separator;
			String bitmapPath = "";
			// A save failure leaves bitmapPath empty and is told in a toast; nothing is shared and
			// the callback is not notified.
			try {
				bitmapPath = ImageSaver.saveBitmap(this.bitmap,
						path, "ttshare.png");
			} catch (IOException e) {
				this.activity.showToast("保存分享图片失败，请重试");
			}

			if (!StringUtils.isEmpty(bitmapPath)) {
				bitmapPaths.add(bitmapPath);
			}

			// The list holds at most the one saved path, so this branch runs only when saving
			// produced a non-empty path.
			if ((bitmapPaths != null) && (bitmapPaths.size() > 0))
			{
				ShareUtils.shareImagesToWeixin(
						this.activity, this.content, bitmapPaths);
				this.callback.onShared();
			}
		} else {
			ShareUtils.shareToWeixin(this.activity,
					this.title, this.content, this.url); 
			this.callback.onShared();
		}
	}
}
