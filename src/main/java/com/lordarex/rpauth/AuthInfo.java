package com.lordarex.rpauth;

/**
 * What a login leaves behind: the uid and token that authenticated requests carry, and the
 * user's avatar url. The server's login replies are the fuller {@link
 * com.lordarex.rpauth.response.MartianRPUser}; field names are the JSON keys.
 */
public class AuthInfo {
  private Long uid;
  private String token;
  private String header;

  public Long getUid() {
    return uid;
  }

  public void setUid(Long uid) {
    this.uid = uid;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
  }
}
