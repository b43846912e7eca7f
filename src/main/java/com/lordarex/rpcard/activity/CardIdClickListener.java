/*
 * Click handler for a popup's activate button: it asks the activity to activate the stored card
 * id, then dismisses the popup window.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.PopupWindow;

class CardIdClickListener implements View.OnClickListener {
	final MartianVirtualAllRedpaperCardListActivity activity;
	final Long cardId;
	final PopupWindow window;
	
	CardIdClickListener(final MartianVirtualAllRedpaperCardListActivity activity, final Long cardId, final PopupWindow window) {
		this.activity = activity;
		this.cardId = cardId;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		// activateCard returns before dismiss is called, so any dismiss listener on the window
		// runs after the request has started.
		activity.activateCard(cardId);
		window.dismiss();
	}
}
