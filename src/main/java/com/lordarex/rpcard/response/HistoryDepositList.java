/*
 * Holds the deposit history rows of a response as a single list.
 */
package com.lordarex.rpcard.response;

import java.util.List;

public class HistoryDepositList {
  private List<HistoryDeposit> historyDepositList;

  public List<HistoryDeposit> getHistoryDepositList() {
    return historyDepositList;
  }
}
