/*
 * Holds page and pageSize, both marked @GetParam, under MartianAuthParams, with
 * get_invitee_coins_rank.do as the auth method.
 */
package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianGetInviteeCoinsRankParams extends MartianAuthParams {

  @GetParam
  private Integer page;

  /**
   * Starts at 50, and 50 is what getPagesize returns on a fresh instance.
   */
  @GetParam
  private Integer pageSize = 50;

  public int getPage() {
    return page == null ? 0 : page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  /**
   * Falls back to 10 only when pageSize is null: a fresh instance gives 50, and after
   * setPageSize(null) it gives 10.
   */
  public int getPagesize() {
    return pageSize == null ? 10 : pageSize;
  }

  public void setPageSize(Integer page) {
    this.pageSize = page;
  }

  @Override
  public String getAuthMethod() {
    return "get_invitee_coins_rank.do";
  }
}
