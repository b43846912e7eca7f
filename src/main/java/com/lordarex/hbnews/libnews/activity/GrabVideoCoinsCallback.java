/*
 * Receives the reward for finishing a video and posts a GrabVideoCoinsRunnable to the UI thread to
 * apply it. On a request error it only hides the guide image, so finishReported stays unset and
 * the account is not touched.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.hbnews.libnews.coinreward.FinishVideoPlayingTask;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.response.MartianGrabCoins;

class GrabVideoCoinsCallback extends
        FinishVideoPlayingTask {
    final MartianVideoWebViewActivity activity;

    GrabVideoCoinsCallback(MartianVideoWebViewActivity activity, MartianActivity martianActivity) {
        super(martianActivity);
        this.activity = activity;
    }

    @Override
    public void onDataReceived(MartianGrabCoins o) {
        handleGrabCoins(o);
    }

    @Override
    protected void showLoading(boolean show) {
    }

    @Override
    protected void onRequestError(com.lordarex.libcomm.result.ErrorResult error) {
        activity.guideImage.setVisibility(View.GONE);
    }

    public void handleGrabCoins(MartianGrabCoins grabCoins) {
        // The reward is applied inside runOnUiThread because the runnable changes views.
        activity.runOnUiThread(new GrabVideoCoinsRunnable(this,
                grabCoins));
    }
}
