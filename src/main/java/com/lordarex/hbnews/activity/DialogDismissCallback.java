/*
 * Grab callback that MainDialogConfirmListener hands to MainActivity.requestGrab. Whether the grab
 * succeeds or fails, it dismisses the dialog fragment held by that listener, and it skips the
 * dismiss when that fragment is null.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianGrabCoins;

class DialogDismissCallback implements MainActivity.GrabCallback {
    final MainDialogConfirmListener parent;

    DialogDismissCallback(MainDialogConfirmListener mainDialogConfirmListener) {
        parent = mainDialogConfirmListener;
    }

    @Override
    public void onGrabError(ErrorResult result) {
        if (parent.fragment != null) {
            parent.fragment.dismiss();
        }
    }

    @Override
    public void onGrabSuccess(MartianGrabCoins coins) {
        if (parent.fragment != null) {
            parent.fragment.dismiss();
        }
    }
}
