/*
 * Wraps the coins rank rows of a response in one list field.
 */
package com.lordarex.rpcard.response;

import java.util.List;

public class CoinsDetailList {
  private List<CoinsDetail> coinsDetailList;

  public List<CoinsDetail> getCoinsDetailList() {
    return coinsDetailList;
  }
}
