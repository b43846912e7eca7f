/*
 * Click listener that only dismisses the dialog fragment passed in, and does nothing when that
 * fragment is null.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final MainActivity activity;
    final DialogFragment fragment;

    DialogDismissClickListener(MainActivity mainActivity, DialogFragment dialogFragment) {
        activity = mainActivity;
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
