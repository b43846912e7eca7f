/*
 * The dialog lives in one static field shared by every caller, so a hideLoading from any screen
 * closes whatever dialog is up.
 */
package com.lordarex.libnews.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One app-wide loading dialog: showLoading replaces any dialog still shown, hideLoading closes it.
 */
public class LoadingUtil {

    private static ProgressDialog loadingDialog;

    public static void showLoading(Activity context) {
        showLoading(context, "加载中...", true);
    }

    public static void showLoading(Activity context, String message, boolean cancelable) {
        // A missing or finishing Activity gets no dialog, and any current dialog stays up.
        if (context == null || context.isFinishing()) {
            return;
        }
        hideLoading();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the Activity is no longer
        // held.
        loadingDialog = null;
    }
}
