package com.lordarex.rpcard.adapter;

import android.content.Context;

import com.lordarex.rpcard.response.RedpaperCard;

import java.util.List;

/**
 * The card list of the all-cards screen: the countdown grid adapter under the names that screen
 * uses. Each setCards call appends one loaded page.
 */
public class RedpaperCardAdapter extends MartianAllRedpaperCardListGridAdapter {

  public interface OnGrabClickListener extends MartianAllRedpaperCardListGridAdapter.onGrabClickListener {
  }

  /**
   * Cards whose invitee is -3 are listed only when showHidden is set.
   */
  public RedpaperCardAdapter(Context context, OnGrabClickListener listener, boolean showHidden) {
    super(context, listener, showHidden);
  }

  public void setCards(List<RedpaperCard> cards) {
    addAll(cards);
  }

  /**
   * Stops the once-a-second countdown refresh, e.g. while the list scrolls.
   */
  public void pauseLoading() {
    stopUpdate();
  }

  public void resumeLoading() {
    startUpdate();
  }
}
