/*
 * Click listener that finishes the hint activity it was built with, closing that screen on tap.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

class NewsHintCloseListener implements View.OnClickListener {
    final MartianNewsHintActivity activity;

    NewsHintCloseListener(MartianNewsHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
