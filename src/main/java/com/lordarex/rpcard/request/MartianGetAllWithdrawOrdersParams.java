/*
 * Holds the query values for a GET request whose request method is get_withdraw_orders.do. It
 * builds on MTHttpGetParams with its own MartianUrlProvider. Callers fill page, pageSize, type and
 * withHeader through the setters before the request is made, and each of these fields is marked
 * @GetParam.
 */
package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.rpauth.request.MartianUrlProvider;

public class MartianGetAllWithdrawOrdersParams extends MTHttpGetParams {

  @GetParam
  private Integer page = 0;

  @GetParam
  private Integer pageSize = 10;

  @GetParam
  private Integer type = 0;

  @GetParam
  private boolean withHeader = false;

  public MartianGetAllWithdrawOrdersParams() {
    // Each instance creates a new MartianUrlProvider and passes it to the base class.
    super(new MartianUrlProvider());
  }

  /**
   * Setters accept null, and a null page then reads as 0 rather than the starting value.
   */
  public int getPage() {
    return page == null ? 0 : page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  public int getType() {
    return type == null ? 0 : type;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  /**
   * Example: a fresh instance returns 10, but after setPageSize(null) this returns 0.
   */
  public int getPageSize() {
    return pageSize == null ? 0 : pageSize;
  }

  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  public boolean getWithHeader() {
    return withHeader;
  }

  public void setWithHeader(boolean withHeader) {
    this.withHeader = withHeader;
  }

  @Override
  public String getRequestMethod() {
    return "get_withdraw_orders.do";
  }
}
