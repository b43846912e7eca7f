/*
 * Starts MartianPhonePopupLoginActivity for a result from a MartianActivity, using request code
 * 10001 unless the caller passes its own.
 */
package com.lordarex.rpcard.helper;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.activity.MartianPhonePopupLoginActivity;

public class LoginLauncher {
    public static void launchLogin(MartianActivity activity) {
        launchLoginForResult(activity, 10001);
    }

    /**
     * A caller that handles the returned result must match it against the same requestCode it
     * passed here.
     */
    public static void launchLoginForResult(MartianActivity activity, int requestCode) {
        activity.startActivityForResult(MartianPhonePopupLoginActivity.class, requestCode);
    }
}
