/*
 * Forwards to MartianWithdrawPopupActivity.launch, passing the activity and type through unchanged
 * with no checks of its own.
 */
package com.lordarex.hbnews.dialog;

import com.lordarex.hbnews.activity.MartianWithdrawPopupActivity;
import com.lordarex.libmars.activity.MartianActivity;

public class WithdrawPopupLauncher {
    public static void openWithdrawPopup(MartianActivity activity, int type) {
        MartianWithdrawPopupActivity.launch(activity, type);
    }
}
