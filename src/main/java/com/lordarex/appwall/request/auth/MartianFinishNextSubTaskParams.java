package com.lordarex.appwall.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * Finishes the started sub-task of the user's app-wall task awid; its reward is credited.
 */
public class MartianFinishNextSubTaskParams extends MartianAuthParams {

  @GetParam
  private Long awid;

  public void setAwid(Long awid) {
    this.awid = awid;
  }

  @Override
  public String getAuthMethod() {
    return "finish_next_sub_task.do";
  }
}
