package com.lordarex.rpcard.request.auth;

import com.lordarex.libcomm.http.requests.annotations.GetParam;

/**
 * Changes the logged-in user's nickname and gender ('M', 'F' or 'O'); the server answers with the
 * updated user.
 */
public class MartianUpdateUserInfoParams extends MartianAuthParams {

  @GetParam
  private String nickname;

  @GetParam
  private Character gender;

  @Override
  public String getAuthMethod() {
    return "update_user_info.do";
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setGender(Character gender) {
    this.gender = gender;
  }
}
