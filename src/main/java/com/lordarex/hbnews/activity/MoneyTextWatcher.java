package com.lordarex.hbnews.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the typed amount against the minimum of the chosen method after each edit.
 */
class MoneyTextWatcher implements TextWatcher {
    final MartianWithdrawActivity activity;

    MoneyTextWatcher(MartianWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.validateMoney();
    }
}
