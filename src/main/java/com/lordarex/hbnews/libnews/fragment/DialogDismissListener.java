/*
 * Click listener that dismisses the dialog fragment it was built with whenever the view it is
 * attached to is clicked.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final NewsListFragment2 owner;
    final DialogFragment dialogFragment;

    DialogDismissListener(NewsListFragment2 owner, DialogFragment dialogFragment) {
        this.owner = owner;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialogFragment.dismiss();
    }
}
