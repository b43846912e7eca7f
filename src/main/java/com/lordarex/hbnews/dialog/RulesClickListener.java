/*
 * Handles a tap on the popup image. When the RPActivity has a non-empty activity URL, it opens the
 * red packet page through DialogHelper; the dialog is dismissed in every case.
 */
package com.lordarex.hbnews.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ta.utdid2.android.utils.StringUtils;

class RulesClickListener implements View.OnClickListener {
    final PushPopupTask owner;
    final DialogFragment dialog;
    RulesClickListener(PushPopupTask owner, DialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if(!StringUtils.isEmpty(owner.rpActivity.getActivityUrl())) {
            DialogHelper.openRedPacketPage(owner.activity, owner.rpActivity);
        }
        dialog.dismiss();
    }
}
