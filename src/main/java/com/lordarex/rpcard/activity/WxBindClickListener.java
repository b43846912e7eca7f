/*
 * Starts the WeChat login when the popup's button is clicked and picks the callback from the text
 * field. A missing or empty field leads to WxBindCallback; otherwise the text is read as a number
 * and passed to WxLoginCallback. The other classes reach the activity, spinner and auth helper
 * through this listener's fields.
 */
package com.lordarex.rpcard.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.rpauth.RPAuth;
import com.ta.utdid2.android.utils.StringUtils;

class WxBindClickListener implements View.OnClickListener {

    final MartianPhonePopupLoginActivity activity;
    final ProgressBar progressBar;
    final EditText editText;
    final RPAuth rpAuthHelper;

    WxBindClickListener(MartianPhonePopupLoginActivity activity, ProgressBar progressBar, EditText editText, RPAuth rpAuthHelper) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.editText = editText;
        this.rpAuthHelper = rpAuthHelper;
    }

    @Override
    public void onClick(View view) {
        progressBar.setVisibility(View.VISIBLE);
        if (editText == null || StringUtils.isEmpty(editText.getText().toString())) {
            WeixinShareManager.getInstance().login(new WxBindCallback(this));
            return;
        }
        // Non-numeric text such as "12a" throws NumberFormatException, which leaves userId null,
        // so the id passed on becomes 0; "42" gives 42.
        Long userId = null;
        try {
            userId = Long.parseLong(editText.getText().toString());
        } catch (NumberFormatException ex){}
        long id = userId == null ? 0 : userId;
        WeixinShareManager.getInstance().login(new WxLoginCallback(this, id));
    }

}
