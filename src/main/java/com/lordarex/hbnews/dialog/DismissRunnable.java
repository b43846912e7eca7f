package com.lordarex.hbnews.dialog;

import android.view.View;

/**
 * Runs after the grab delay. Each step is skipped when its target is null, so a missing image
 * still lets the dialog close.
 */
class DismissRunnable implements Runnable {
    final GrabClickListener hostAdapter;

    DismissRunnable(GrabClickListener hostAdapter) {
        this.hostAdapter = hostAdapter;
    }

    @Override
    public void run() {
        if(hostAdapter.imageView!=null) {
            hostAdapter.imageView.setVisibility(View.GONE);
        }
        if (hostAdapter.dialog!= null) {
            hostAdapter.dialog.dismiss();
        }
    }
}
