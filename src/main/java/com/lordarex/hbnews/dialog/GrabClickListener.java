/*
 * Handles a click on the grab image. It swaps in an animated background, keeps it looping and
 * reports the click to the optional callback at once, while a DismissRunnable posted 500 ms later
 * hides the image and closes the dialog.
 */
package com.lordarex.hbnews.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.lordarex.hbnews.R;

final class GrabClickListener implements View.OnClickListener{
    final ImageView imageView;
    final DialogFragment dialog;
    final DialogHelper.OnGrabClickListener callback;

    GrabClickListener(ImageView imageView, DialogFragment dialog, DialogHelper.OnGrabClickListener callback) {
        this.imageView = imageView;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        imageView.setBackgroundResource(R.drawable.bg_open_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
        animationDrawable.start();
        // Clearing one-shot makes the frames repeat until the delayed dismissal hides the image.
        animationDrawable.setOneShot(false);
        imageView.postDelayed(new DismissRunnable(GrabClickListener.this), 500);
        if (callback != null) {
            callback.onGrabClick();
        }
    }
}
