/*
 * Holds page and paseSize, both marked @GetParam, under MartianAuthParams, with
 * /get_history_money_list.do as the auth method.
 */
package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianGetHistoryMoneyParams extends MartianAuthParams {

  @GetParam
  private Integer page;

  /**
   * getPageSize reads this field and setPaseSize writes it.
   */
  @GetParam
  private Integer paseSize = 10;

  public int getPage() {
    return page == null ? 0 : page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  /**
   * Reports 10 until changed, and 0 when paseSize is null.
   */
  public int getPageSize() {
    return paseSize == null ? 0 : paseSize;
  }

  public void setPaseSize(Integer paseSize) {
    this.paseSize = paseSize;
  }

  @Override
  public String getAuthMethod() {
    return "/get_history_money_list.do";
  }
}
