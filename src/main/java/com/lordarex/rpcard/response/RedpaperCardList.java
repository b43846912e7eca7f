/*
 * Carries the card list of a response; the getter returns that same list object.
 */
package com.lordarex.rpcard.response;

import java.util.List;

/**
 * Page of red-packet cards (redpaper_cards.do).
 */
public class RedpaperCardList {

  private List<RedpaperCard> redpaperCards;

  public List<RedpaperCard> getRedpaperCards() {
    return redpaperCards;
  }
}
