/*
 * Redraws the whole grid when any cell's countdown ends, so that cell is re-evaluated and can
 * switch to its ready look.
 */
package com.lordarex.rpcard.adapter;

import com.lordarex.libmars.widget.CountdownTextView;

class GridCountdownListener implements CountdownTextView.OnCountDownFinishListener {
  final RedpaperGridAdapter adapter;

  GridCountdownListener(RedpaperGridAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onCountDownFinished(CountdownTextView view) {
    adapter.notifyDataSetChanged();
  }
}
