/*
 * Click listener that opens the help link from the app's string resources in a WebViewActivity,
 * then dismisses the dialog fragment if one was given.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.WebViewActivity;

class HelpDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    final DialogFragment fragment;

    HelpDialogClickListener(MainActivity mainActivity, DialogFragment dialogFragment) {
        activity = mainActivity;
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        WebViewActivity.startWebViewActivity(activity, activity.getString(R.string
                .martian_help_link), false);
        // A null fragment is tolerated, and the help page still opens.
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
