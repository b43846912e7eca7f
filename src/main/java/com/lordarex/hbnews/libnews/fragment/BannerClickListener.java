/*
 * Handles a tap on a banner built from an RPActivity. A non-empty activity URL opens in the web
 * view activity; otherwise a non-empty dialog image is shown as a popup. Each branch logs a banner
 * event that names the branch that ran.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.view.View;

import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.rpcard.response.RPActivity;
import com.ta.utdid2.android.utils.StringUtils;

class BannerClickListener implements View.OnClickListener {

    final NewsListFragment2 owner;
    final RPActivity activity;

    BannerClickListener(NewsListFragment2 owner, RPActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The URL takes priority over the dialog image. When both are empty, the tap does nothing
        // and no event is logged.
        if (!StringUtils.isEmpty(activity.getActivityUrl())) {
            WebViewActivity.startWebViewActivity(owner.getMartianActivity(), activity.getActivityUrl(), false);
            StatsTracker.logEvent(owner.getActivity(), "banner", "url");
        } else if (!StringUtils.isEmpty(activity.getDialogImage())) {
            owner.showPushPopup(activity.getDialogImage());
            StatsTracker.logEvent(owner.getActivity(), "banner", "dialog");
        }
    }
}
