/*
 * Runs after a splash click delay: it hides the splash fragment, then tells the listener, if one
 * is set, that the splash closed, passing the current app task.
 */
package com.lordarex.apptask.fragment;

class ClickDelayRunnable implements Runnable {

    final SplashClickListener clickListener;

    ClickDelayRunnable(SplashClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.setShown(false);
        if (clickListener.fragment.listener != null) {
            clickListener.fragment.listener.onSplashClosed(clickListener.fragment.appTask);
        }
    }
}
