/*
 * Animator update listener that sets the main tab widget's height on each frame from the animated
 * value.
 */
package com.lordarex.hbnews.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  final MainActivity activity;
  final ViewGroup.LayoutParams params;
  
  HeightAnimatorListener(MainActivity activity, ViewGroup.LayoutParams params) {
    this.activity = activity;
    this.params = params;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The cast needs an integer animator, for example ValueAnimator.ofInt; float values would
    // throw ClassCastException.
    params.height = 
        (Integer) (animation
            .getAnimatedValue());
    activity.tabWidget.setLayoutParams(params);
  }
}
