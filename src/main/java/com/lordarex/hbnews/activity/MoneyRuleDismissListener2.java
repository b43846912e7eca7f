/*
 * Click listener on the money rule screen that dismisses the given dialog fragment; the fragment
 * must be non-null because it is dismissed without a check.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

class MoneyRuleDismissListener2 implements View.OnClickListener {

  final MartianMoneyRuleActivity activity;
  final DialogFragment fragment;

  MoneyRuleDismissListener2(MartianMoneyRuleActivity activity, DialogFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.dismiss();
  }
}
