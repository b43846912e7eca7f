/*
 * Builds a POST request to the v10/getad method under a fixed base URL, with one posted field,
 * data, that setData fills with an SMPostData serialized to JSON.
 */
package com.lordarex.apptask.request;

import com.lordarex.apptask.data.SMPostData;
import com.lordarex.libcomm.http.requests.HttpPostParams;
import com.lordarex.libcomm.http.requests.RequestUrlProvider;
import com.lordarex.libcomm.http.requests.annotations.PostParam;
import com.lordarex.libcomm.utils.JsonHelper;

public class SMAdsParams extends HttpPostParams{
  @PostParam
  private String data;

  public SMAdsParams() {
    super(new RequestUrlProvider() {
      @Override
      public String getBaseUrl() {
        return "http://api.snmi.cn/";
      }
    });
  }

  @Override
  public String getRequestMethod() {
    return "v10/getad";
  }

  /**
   * Call this before sending; until then data stays null.
   */
  public void setData(SMPostData data) {
    this.data = JsonHelper.getInstance().toJson(data);
  }

}
