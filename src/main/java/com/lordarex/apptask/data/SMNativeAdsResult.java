/*
 * Holds the Shenmi ad answer; getters return the fields unchanged, and unset boxed fields stay
 * null.
 */
package com.lordarex.apptask.data;

import java.util.List;

/** The Shenmi ads answer to v10/getad: {"code":0,"count":n,"ads":[...]} */
public class SMNativeAdsResult {
  private Integer code;

  private Integer count;

  /**
   * reportExposure and reportClick return early when this is null.
   */
  private List<SMNativeAds> ads;

  public Integer getCode() {
    return code;
  }

  public Integer getCount() {
    return count;
  }

  public List<SMNativeAds> getAds() {
    return ads;
  }
}
