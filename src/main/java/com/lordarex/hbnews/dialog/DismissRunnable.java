/*
 * Deferred last step of a grab click: it hides the listener's image and dismisses its dialog,
 * skipping either one that is null.
 */
package com.lordarex.hbnews.dialog;

import android.view.View;

class DismissRunnable implements Runnable {
    final GrabClickListener grabListener;

    DismissRunnable(GrabClickListener grabListener) {
        this.grabListener = grabListener;
    }

    @Override
    public void run() {
        if(grabListener.imageView!=null) {
            grabListener.imageView.setVisibility(View.GONE);
        }
        if (grabListener.dialog!= null) {
            grabListener.dialog.dismiss();
        }
    }
}
