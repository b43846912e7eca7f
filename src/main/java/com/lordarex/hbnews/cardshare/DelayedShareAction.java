/*
 * Runnable that, when run, has the fragment show a success dialog with the title, message and
 * boolean captured at construction. Any exception is caught and dropped, so a failed show never
 * reaches the code that runs it.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DelayedShareAction implements Runnable {
    final FriendRedpaperFragment outer;
    final MartianActivity activity;
    final View view;
    final String title;
    final String message;
    final boolean flag;

    DelayedShareAction(FriendRedpaperFragment friendRedpaperFragment, MartianActivity martianActivity, View targetView, String dialogTitle, String dialogMessage, boolean showFlag)  {
        outer = friendRedpaperFragment;
        activity = martianActivity;
        view = targetView;
        title = dialogTitle;
        message = dialogMessage;
        flag = showFlag;
    }

    @Override
    public void run()
    {
        try
        {
            // On failure the dialog just does not appear, and no error is logged.
            outer.showSuccessDialog(activity, view, title, message, flag);
            return;
        }
        catch (Exception ignored)
        {
            return;
        }
    }
}
