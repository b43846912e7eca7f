/*
 * Click listener for MainActivity that dismisses the given dialog fragment; a null fragment makes
 * the click a no-op instead of a crash.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.app.DialogFragment;
import android.view.View;

class MainDismissClickListener implements View.OnClickListener {

  final MainActivity activity;
  final DialogFragment fragment;

  MainDismissClickListener(MainActivity activity, DialogFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if (fragment != null) {
      fragment.dismiss();
    }
  }
}
