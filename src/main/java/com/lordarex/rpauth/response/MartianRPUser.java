package com.lordarex.rpauth.response;

import com.lordarex.rpauth.AuthInfo;

/**
 * The user the login, register and user-info requests return, stored by RPAuth.setAuthInfo.
 * Gender is 'M' or 'F', or null when not set.
 */
public class MartianRPUser extends AuthInfo {
  private String nickname;
  private Character gender;

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public Character getGender() {
    return gender;
  }

  public void setGender(Character gender) {
    this.gender = gender;
  }
}
