/*
 * Passes uid2 to DKSearch.setUesrId on every touch of the view, ignoring any exception it throws.
 * It returns false so the touch still reaches the view.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.sdk.searchsdk.DKSearch;

class MartianNewsWebViewUserIdListener implements View.OnTouchListener {
    final MartianNewsWebViewActivity activity;

    MartianNewsWebViewUserIdListener(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            DKSearch.setUesrId(activity, MartianConfigSingleton.getInstance().getUid2());
        } catch (Exception e) {
            // ignore
        }
        return false;
    }
}
