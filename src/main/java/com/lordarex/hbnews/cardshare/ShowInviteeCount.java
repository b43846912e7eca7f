/*
 * Runnable posted by InviteeCountCallback to the UI thread; it reaches the page through that
 * callback, reveals the friends section and writes the formatted count into its text view.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

class ShowInviteeCount implements Runnable {

  final InviteeCountCallback parent;
  final String countText;

  ShowInviteeCount(InviteeCountCallback parent, String countText) {
    this.parent = parent;
    this.countText = countText;
  }

  @Override
  public void run() {
    parent.page.myFriendsView.setVisibility(View.VISIBLE);
    parent.page.friendNumberText.setText(countText);
  }
}
