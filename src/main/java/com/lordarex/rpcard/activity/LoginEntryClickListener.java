/*
 * Opens the account login screen when the popup's login entry is clicked, starting it for a result
 * so the outcome returns to the popup activity under request code 10001.
 */
package com.lordarex.rpcard.activity;

import android.content.Intent;
import android.view.View;

class LoginEntryClickListener implements View.OnClickListener {

    final MartianPhonePopupLoginActivity activity;

    LoginEntryClickListener(MartianPhonePopupLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View popupView) {
        //切换到账号登录
        Intent intent = new Intent(activity, MartianLoginActivity.class);
        activity.startActivityForResult(intent, 10001);
    }
}
