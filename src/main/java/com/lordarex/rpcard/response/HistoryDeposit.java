/*
 * One entry of a deposit history list: an amount, a creation time and a type string; the numeric
 * getters map an unset value to 0.
 */
package com.lordarex.rpcard.response;

public class HistoryDeposit {
  private Integer deposit;
  private Long createdOn;
  private String depositType;

  public int getDeposit() {
    return deposit == null ? 0 : deposit;
  }

  public void setDeposit(Integer deposit) {
    this.deposit = deposit;
  }

  /**
   * The int 0 is promoted to long and boxed, so an unset time returns 0L and never null.
   */
  public Long getCreatedOn() {
    return createdOn == null ? 0 : createdOn;
  }

  public void setCreatedOn(Long createdOn) {
    this.createdOn = createdOn;
  }

  public String getDepositType() {
    return depositType;
  }

  public void setDepositType(String depositType) {
    this.depositType = depositType;
  }

}
