package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.application.MartianConfigSingleton;

import org.codechimp.apprater.AppRater;
import org.codechimp.apprater.GoogleMarket;

/**
 * The rate popup's "go rate" button: opens the market page to rate the app (the user stays logged
 * in).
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
        AppRater.setMarket(new GoogleMarket());
        AppRater.rateNow(controller.getActivity());
        MartianConfigSingleton.getInstance().markAppRated();
		popup.dismiss();
	}

}
