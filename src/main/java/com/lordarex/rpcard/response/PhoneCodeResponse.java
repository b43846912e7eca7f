/*
 * Carries two second counts for a phone code, an expiry time and a minimum interval between
 * requests; each reads as 0 when unset.
 */
package com.lordarex.rpcard.response;

public class PhoneCodeResponse {
  private Integer expireSeconds;
  private Integer requestIntervalSeconds;
  
  public int getExpireSeconds() {
    return expireSeconds == null ? 0 : expireSeconds;
  }
  
  public void setExpireSeconds(Integer expireSeconds) {
    this.expireSeconds = expireSeconds;
  }
  
  public int getRequestIntervalSeconds() {
    return requestIntervalSeconds == null ? 0 : requestIntervalSeconds;
  }
  
  public void setRequestIntervalSeconds(Integer requestIntervalSeconds) {
    this.requestIntervalSeconds = requestIntervalSeconds;
  }
}
