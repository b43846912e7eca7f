/*
 * Wraps the list of money history rows a response carries.
 */
package com.lordarex.rpcard.response;

import java.util.List;

public class HistoryMoneyList {
  private List<HistoryMoney> historyMoneyList;

  public List<HistoryMoney> getHistoryMoneyList() {
    return historyMoneyList;
  }
}
