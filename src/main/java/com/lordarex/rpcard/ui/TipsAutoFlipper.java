/*
 * Adds no behavior: its constructor hands switcher and interval straight to TipsSwitchTimer.
 */
package com.lordarex.rpcard.ui;

/**
 * Another name for TipsSwitchTimer.
 */
public class TipsAutoFlipper extends TipsSwitchTimer {

    public TipsAutoFlipper(TipsTextSwitcher switcher, long intervalMillis) {
        super(switcher, intervalMillis);
    }
}
