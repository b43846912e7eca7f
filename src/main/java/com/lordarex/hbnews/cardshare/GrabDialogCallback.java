/*
 * Closes the dialog held by the GrabRedpaperClickListener that created it once the grab request
 * ends, whether it succeeds or fails; a null dialog is skipped.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpauth.response.MartianGrabCoins;

class GrabDialogCallback implements MissionCenterFragment.MissionCallback {

  final GrabRedpaperClickListener listener;

  GrabDialogCallback(GrabRedpaperClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onGrabError(ErrorResult result) {
    if (listener.dialog != null) {
      listener.dialog.dismiss();
    }
  }

  @Override
  public void onGrabSuccess(MartianGrabCoins grabCoins) {
    if (listener.dialog != null) {
      listener.dialog.dismiss();
    }
  }

}
