/*
 * Forwards every click on its view to startLoading on the all-cards list activity it was built
 * with.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

class VirtualAllCardListClickListener implements View.OnClickListener{

	final MartianVirtualAllRedpaperCardListActivity activity;
	
	VirtualAllCardListClickListener(MartianVirtualAllRedpaperCardListActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		activity.startLoading();
	}

}
