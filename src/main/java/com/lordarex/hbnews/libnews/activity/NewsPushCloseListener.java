/*
 * Closes MartianNewsPushActivity when its close view is clicked.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

class NewsPushCloseListener implements View.OnClickListener {
    final MartianNewsPushActivity activity;
    NewsPushCloseListener(MartianNewsPushActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
