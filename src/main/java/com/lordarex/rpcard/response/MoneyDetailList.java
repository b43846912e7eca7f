/*
 * Wraps the money rank rows of a response in one list field.
 */
package com.lordarex.rpcard.response;

import java.util.List;

public class MoneyDetailList {
  private List<MoneyDetail> moneyDetailList;

  public List<MoneyDetail> getMoneyDetailList() {
    return moneyDetailList;
  }
}
