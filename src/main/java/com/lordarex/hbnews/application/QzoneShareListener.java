package com.lordarex.hbnews.application;

/**
 * Reports the outcome of sharing the app link to Qzone with a toast, as for QQ.
 */
class QzoneShareListener extends QqShareListener {

  QzoneShareListener(MartianConfigSingleton app) {
    super(app);
  }
}
