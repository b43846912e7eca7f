/*
 * Wraps the list of coin history rows a response carries.
 */
package com.lordarex.rpcard.response;

import java.util.List;

public class HistoryCoinsList {
  private List<HistoryCoins> historyCoinsList;

  public List<HistoryCoins> getHistoryCoinsList() {
    return historyCoinsList;
  }
}
