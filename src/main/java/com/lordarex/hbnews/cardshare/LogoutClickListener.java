package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.application.MartianConfigSingleton;

import com.lordarex.rpauth.RPAuth;

/**
 * Logs out by clearing the stored auth info.
 */
class LogoutClickListener implements View.OnClickListener {

	LogoutClickListener(FriendRedpaperFragment controller, PopupWindow popup) {
		this.controller = controller;
		this.popup = popup;
	}

	final FriendRedpaperFragment controller;

	final PopupWindow popup;

	@Override
	public void onClick(View arg0) {
		// clears the stored auth info
        RPAuth.getInstance().clearAuth();
        // The app is marked as rated on logout too.
        MartianConfigSingleton.getInstance().markAppRated();
		popup.dismiss();
	}

}
