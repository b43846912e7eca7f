/*
 * Holds the withdraw orders of a response as a single list.
 */
package com.lordarex.rpcard.response;

import java.util.List;

public class RPWithdrawOrderList {
  private List<RPWithdrawOrder> withdrawOrders;

  public List<RPWithdrawOrder> getWithdrawOrders() {
    return withdrawOrders;
  }
}
