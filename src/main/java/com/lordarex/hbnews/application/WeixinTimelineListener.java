package com.lordarex.hbnews.application;

/**
 * Reports the outcome of sharing the app link to the WeChat timeline with a toast, as for a friend.
 */
class WeixinTimelineListener extends WeixinShareListener {

  WeixinTimelineListener(MartianConfigSingleton app) {
    super(app);
  }
}
