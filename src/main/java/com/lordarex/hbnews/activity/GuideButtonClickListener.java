/*
 * Click listener for the guide screen's enter button; a tap calls finishGuide on the activity.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

class GuideButtonClickListener implements View.OnClickListener {
  final MartianGuideActivity activity;
  
  GuideButtonClickListener(MartianGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finishGuide();
  }
}
