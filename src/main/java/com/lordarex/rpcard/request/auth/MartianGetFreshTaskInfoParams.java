package com.lordarex.rpcard.request.auth;

/**
 * Time left on the new user's double-coins news and video tasks; carries only uid and token.
 */
public class MartianGetFreshTaskInfoParams extends MartianAuthParams {

  @Override
  public String getAuthMethod() {
    return "get_fresh_task_info.do";
  }
}
