/*
 * Click handler that closes the DialogFragment given at construction by calling dismiss on each
 * click.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DialogFragment dialog;
    final NewsListFragment fragment;
    DismissClickListener(NewsListFragment newsListFragment, DialogFragment dialog) {
        fragment=newsListFragment;
        this.dialog=dialog;

    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
