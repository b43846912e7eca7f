/*
 * Holds the page and pageSize values, both marked @GetParam, for a GET request whose request
 * method is get_coins_rank.do, using MTHttpGetParams with a new MartianUrlProvider.
 */
package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.rpauth.request.MartianUrlProvider;

public class MartianGetRankUsersDailyParams extends MTHttpGetParams {

  /**
   * Has no starting value, so getPage reports 0 until a page is set.
   */
  @GetParam
  private Integer page;

  @GetParam
  private Integer pageSize = 10;

  public MartianGetRankUsersDailyParams() {
    super(new MartianUrlProvider());
  }

  public int getPage() {
    return page == null ? 0 : page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  /**
   * A fresh instance reports 10, and after setPageSize(null) it reports 0.
   */
  public int getPageSize() {
    return pageSize == null ? 0 : pageSize;
  }

  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  public String getRequestMethod() {
    return "get_coins_rank.do";
  }
}
