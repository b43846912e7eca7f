package com.lordarex.appwall.request;

import com.lordarex.rpauth.request.MartianRPHttpGetParams;

/**
 * All app-wall tasks on offer, no login needed.
 */
public class MartianGetAllAppwalListParams extends MartianRPHttpGetParams {

  @Override
  public String getRequestMethod() {
    return "get_all_appwal_list.do";
  }
}
