/*
 * Click handler that dismisses the DialogFragment it was built with, whatever view was clicked,
 * and does nothing else.
 */
package com.lordarex.hbnews.cardshare;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DismissDialogOnClick implements View.OnClickListener {
    final FriendRedpaperFragment outer;
    final DialogFragment dialog;

    DismissDialogOnClick(FriendRedpaperFragment fragment, DialogFragment dialogFragment)  {
        outer = fragment;
        dialog = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
