/*
 * Forwards a tap on a row's invite button to the adapter's invite listener with the row position,
 * doing nothing when no listener is set.
 */
package com.lordarex.rpcard.adapter;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
  final RedpaperActiveAdapter adapter;
  final int position;

  InviteClickListener(RedpaperActiveAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (adapter.listener != null) {
      adapter.listener.onInviteClick(position);
    }
  }
}
