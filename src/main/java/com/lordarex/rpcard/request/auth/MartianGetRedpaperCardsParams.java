/*
 * Holds type, page and pageSize, each marked @GetParam, under MartianAuthParams, with
 * /redpaper_cards.do as the auth method.
 */
package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class MartianGetRedpaperCardsParams extends MartianAuthParams {

  @GetParam
  private Integer type;

  @GetParam
  private Integer page;

  @GetParam
  private Integer pageSize = 10;

  /**
   * type has no starting value, so this returns 1 on a fresh instance or when type is set to null.
   */
  public int getType() {
    return type == null ? 1 : type;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public int getPage() {
    return page == null ? 0 : page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  /**
   * Returns 10 both on a fresh instance and after setPageSize(null), because the field's starting
   * value and the null fallback are the same.
   */
  public int getPagesize() {
    return pageSize == null ? 10 : pageSize;
  }

  public void setPageSize(Integer page) {
    this.pageSize = page;
  }

  @Override
  public String getAuthMethod() {
    return "/redpaper_cards.do";
  }
}
