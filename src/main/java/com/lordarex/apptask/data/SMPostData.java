package com.lordarex.apptask.data;

import android.text.TextUtils;

import com.maritan.util.HashUtils;
import com.lordarex.libmars.activity.BaseActivity;
import com.lordarex.libmars.common.ConfigSingleton;

public class SMPostData {
  
  public SMPostData(int screenHeight, int screenWidth, String appid,
      String appkey, int width, int height, String lid) {
    this.appid = appid;

    this.screenheight = screenHeight;
    this.screenwidth = screenWidth;
    this.width = width;
    this.height = height;
    this.lid = lid;
    
    token = HashUtils.hash((appid + appkey + lid + time).getBytes());
    
    if (TextUtils.isEmpty(imei)) {
      imei = "02019201920192039";
    }
    if (TextUtils.isEmpty(imsi)) {
      imsi = "unknown";
    }

  }

  private String ver = "1.7.4";

  private String os = "1";

  private String osversion = ConfigSingleton.getInstance().getOsVersion();

  private String appversion = ConfigSingleton.getInstance().getAppVersion();

  private String androidid = ConfigSingleton.getInstance().getAndroidId();

  private String imei = ConfigSingleton.getInstance().getImei();

  private String mac = ConfigSingleton.getInstance().getMac();

  private String idfa =  "unknown";

  private String apppackagename = ConfigSingleton.getInstance().getPackageName();

  private String imsi = ConfigSingleton.getInstance().getImsi();

  private String network = ConfigSingleton.getInstance().getNetwork();
  
  private String appid;

  private String token;

  private String lid;

  private Long time = System.currentTimeMillis();

  private String model = ConfigSingleton.getInstance().getModel();

  private Integer screenheight;

  private Integer screenwidth;
  
  private Integer width;
  
  private Integer height;
  
  public SMPostData(BaseActivity activity, String appid,
      String appkey, int width, int height, String lid) {
    this.appid = appid;

    this.screenheight = activity.getScreenHeight();
    this.screenwidth = activity.getScreenWidth();
    this.width = width;
    this.height = height;
    this.lid = lid;
    
    token = HashUtils.hash((appid + appkey + lid + time).getBytes());
    
    if (TextUtils.isEmpty(imei)) {
      imei = "02019201920192039";
    }
    if (TextUtils.isEmpty(imsi)) {
      imsi = "unknown";
    }

  }

  public void setLid(String lid) {
    this.lid = lid;
  }

  public String getLid() {
    return lid;
  }

  public Integer getScreenWidth() {
    return screenwidth;   
  }

  public void setScreenWidth(Integer screenwidth) {
    this.screenwidth = screenwidth;
  }

  public Integer getScreenHeight() {
    return screenheight;
  }

  public void setScreenHeight(Integer screenheight) {
    this.screenheight = screenheight;
  }

  public Integer getWidth() {
    return width;   
  }

  public void setWidth(Integer width) {
    this.width = width;
  }

  public Integer getHeight() {
    return height;
  }

  public void setHeight(Integer height) {
    this.height = height;
  }
}
