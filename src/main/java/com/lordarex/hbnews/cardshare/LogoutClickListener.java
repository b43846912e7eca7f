package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.application.MartianConfigSingleton;

import org.account.auth.RPAuthInfo;
import org.account.auth.RPAuthStore;

/**
 * Logs out by replacing the stored auth info.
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
		// store an empty auth info
        RPAuthStore.setAuthInfo(new RPAuthInfo());
        // Saving must follow setAuthInfo so that the replacement is what gets persisted.
        RPAuthStore.saveAuthInfo(controller.getActivity());
        // The app is marked as rated on logout too.
        MartianConfigSingleton.getInstance().markAppRated();
		popup.dismiss();
	}

}
