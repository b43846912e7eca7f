package com.lordarex.rpcard.ui;

/**
 * Moves a TipsTextSwitcher to its next tip every interval. The ticks are posted on the switcher
 * itself, so they pause while it is off the window and stop with it.
 */
public class TipsSwitchTimer implements Runnable {

    private final TipsTextSwitcher switcher;
    private final long intervalMillis;

    public TipsSwitchTimer(TipsTextSwitcher switcher, long intervalMillis) {
        this.switcher = switcher;
        this.intervalMillis = intervalMillis;
    }

    public void start() {
        switcher.postDelayed(this, intervalMillis);
    }

    @Override
    public void run() {
        switcher.showNextTip();
        switcher.postDelayed(this, intervalMillis);
    }
}
