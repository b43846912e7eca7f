package com.lordarex.hbnews.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the logo animation ends and the splash is turned off (shouldShowSplash), the screen is
 * left at once unless an ad is showing; otherwise the ads and the 4 s timeout decide.
 */
class LogoAnimationListener extends AnimatorListenerAdapter {
    final MartianAppStart activity;

    LogoAnimationListener(MartianAppStart activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.adPresented && !activity.shouldShowSplash()) {
            activity.jumpToMain();
        }
    }
}
