package com.lordarex.appwall.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * Starts the current (executable) sub-task of the user's app-wall task awid.
 */
public class MartianStartCurrentSubTaskParams extends MartianAuthParams {

  @GetParam
  private Long awid;

  public void setAwid(Long awid) {
    this.awid = awid;
  }

  @Override
  public String getAuthMethod() {
    return "start_current_sub_task.do";
  }
}
