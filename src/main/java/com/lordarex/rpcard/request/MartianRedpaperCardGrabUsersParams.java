/*
 * Holds the page and pageSize values, both marked @GetParam, for a GET request whose request
 * method is rcgrab_users.do, using MTHttpGetParams with a new MartianUrlProvider.
 */
package com.lordarex.rpcard.request;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.rpauth.request.MartianUrlProvider;

public class MartianRedpaperCardGrabUsersParams extends MTHttpGetParams {

  /**
   * Starts at 0, which matches what getPage returns for null, so page 0 is read the same either
   * way.
   */
  @GetParam
  private Integer page = 0;

  @GetParam
  private Integer pageSize = 10;

  public MartianRedpaperCardGrabUsersParams() {
    super(new MartianUrlProvider());
  }

  public int getPage() {
    return page == null ? 0 : page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  /**
   * Returns 10 until changed, and 0 if pageSize is set to null.
   */
  public int getPageSize() {
    return pageSize == null ? 0 : pageSize;
  }

  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  public String getRequestMethod() {
    return "rcgrab_users.do";
  }
}
