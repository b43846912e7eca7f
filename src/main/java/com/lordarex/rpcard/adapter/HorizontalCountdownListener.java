/*
 * Redraws the whole horizontal strip when a card's activation countdown ends, so getView can show
 * that card as past its deadline.
 */
package com.lordarex.rpcard.adapter;

import com.lordarex.libmars.widget.CountdownTextView;

class HorizontalCountdownListener implements CountdownTextView.OnCountDownFinishListener {
  final RedpaperHorizontalAdapter adapter;

  HorizontalCountdownListener(RedpaperHorizontalAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onCountDownFinished(CountdownTextView view) {
    adapter.notifyDataSetChanged();
  }
}
