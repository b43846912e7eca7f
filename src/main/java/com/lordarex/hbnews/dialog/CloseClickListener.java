/*
 * Click handler for the push popup's close image; a tap only dismisses the dialog it was built
 * with.
 */
package com.lordarex.hbnews.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PushPopupTask owner;
    final DialogFragment dialog;

    CloseClickListener(PushPopupTask owner, DialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
