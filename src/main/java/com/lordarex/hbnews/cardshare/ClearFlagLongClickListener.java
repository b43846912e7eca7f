/*
 * Long-pressing the view turns off the global ConfigSingleton.flagEnabled switch. Returning false
 * leaves the long press unconsumed, so the view's normal touch handling continues.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libmars.common.ConfigSingleton;

class ClearFlagLongClickListener implements View.OnLongClickListener {

	ClearFlagLongClickListener(AccountFragment owner) {
		this.owner = owner;
	}

	final AccountFragment owner;

	@Override
	public boolean onLongClick(View arg0) {
		ConfigSingleton.flagEnabled = false;
		return false;
	}

}
