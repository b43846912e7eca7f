/*
 * Builds and shows the push popup for an RPActivity. It inflates the popup layout, loads the
 * activity's dialog image into the rules image and shows a dialog, then wires the rules and close
 * images to listeners that hold that dialog. It must run on the UI thread because it inflates
 * views and shows a dialog.
 */
package com.lordarex.hbnews.dialog;

import android.view.View;
import android.widget.ImageView;

import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RPActivity;

final class PushPopupTask implements Runnable {
    final MartianActivity activity;
    final RPActivity rpActivity;

    PushPopupTask(MartianActivity activity, RPActivity rpActivity) {
        this.activity = activity;
        this.rpActivity = rpActivity;
    }

    @Override
    public void run() {
        final View view = activity.getLayoutInflater().inflate(R.layout.martian_popupwindow_push, null);
        final ImageView rulesImageView = (ImageView) view.findViewById(R.id.rules_bg);
        final ImageView closeImageView = (ImageView) view.findViewById(R.id.rd_close);
        // The same loading drawable fills all three placeholder slots.
        MartianConfigSingleton.displayImage(rpActivity.getDialogImage(), rulesImageView,
                new int[]{R.drawable.image_loading_default_poster_vertical,
                        R.drawable.image_loading_default_poster_vertical,
                        R.drawable.image_loading_default_poster_vertical});
        DialogBuilder.Config config = DialogBuilder.create(activity).setView(view)
                .setCancelable(false).setCanceledOnTouchOutside(true);
        final Dialog dialog = config.show();
        // Listeners are attached after show() so they can capture the dialog, which is passed
        // where a DialogFragment is expected.
        rulesImageView.setOnClickListener(new RulesClickListener(this, dialog));
        closeImageView.setOnClickListener(new CloseClickListener(this, dialog));
    }
}
