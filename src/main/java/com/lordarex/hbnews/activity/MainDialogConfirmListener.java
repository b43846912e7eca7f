/*
 * Confirm handler for the main grab dialog. A user who is not logged in has the dialog dismissed
 * and goes to login with request code 10003. A logged-in user triggers MainActivity.requestGrab.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.rpcard.helper.LoginLauncher;

class MainDialogConfirmListener implements View.OnClickListener {
    final MainActivity activity;
    final DialogFragment fragment;

    MainDialogConfirmListener(MainActivity mainActivity, DialogFragment dialogFragment) {
        activity = mainActivity;
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            if (fragment != null) {
                fragment.dismiss();
            }
            LoginLauncher.launchLoginForResult(activity, 10003);
        } else {
            // The dialog stays open during the grab; DialogDismissCallback reads this listener's
            // fragment to close it when the grab ends.
            activity.requestGrab(new DialogDismissCallback(this));
        }
    }
}
