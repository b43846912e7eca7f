/*
 * Prints a fixed message to standard output whenever the popup window it is attached to is
 * dismissed.
 */
package com.lordarex.apptask.share;

import android.widget.PopupWindow;

final class PopupDismissLogListener implements PopupWindow.OnDismissListener {

	@Override
	public void onDismiss() {
		System.out.println("popWindow消失");
	}
}
