/*
 * Rx Action1 that casts each event to a Boolean and passes it to MainActivity.animateTabBar; an
 * event that is not a Boolean throws ClassCastException.
 */
package com.lordarex.hbnews.activity;

import rx.functions.Action1;

class MainStateCallback implements Action1 {
    final MainActivity activity;

    MainStateCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void call(Object obj) {
        final Boolean isVisible = (Boolean) obj;
        updateOnlineState(isVisible);
    }

    public void updateOnlineState(Boolean isVisible) {
        activity.animateTabBar(isVisible);
    }
}
