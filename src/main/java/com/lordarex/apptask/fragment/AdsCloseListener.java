package com.lordarex.apptask.fragment;

import android.view.View;

/** The web-page ad's close button: hides the ad and tells the listener it was closed. */
class AdsCloseListener implements View.OnClickListener {
  final AdsWebViewFragment fragment;

  AdsCloseListener(AdsWebViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.setShown(false);
    if (fragment.listener != null) {
      fragment.listener.onAdsClosed(fragment, fragment.ads);
    }
  }
}
