/*
 * Click handler that only dismisses the given popup window.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final NewsWebViewActivity activity;
    final PopupWindow window;

    PopupDismissClickListener(NewsWebViewActivity activity,
                                 PopupWindow popupWindow) {
        this.activity = activity;
        window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
