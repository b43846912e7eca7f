/*
 * Loads the user's fresh-task info and updates the NewsListFragment header from it as a chain of
 * checks: news reading first, then video watching. A missing time for a user who is not yet VIP
 * stops the chain with a header tip, and each step passed sets that VIP flag. A load error just
 * refreshes the header.
 */
package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.FreshTaskInfoLoader;
import com.lordarex.rpcard.response.FreshTaskInfo;

class FreshTaskCallback extends FreshTaskInfoLoader {
    final NewsListFragment fragment;

    FreshTaskCallback(NewsListFragment fragmentParam,MartianActivity activity) {
        super(activity);
        fragment=fragmentParam;
    }

    @Override
    protected void onErrorResult(ErrorResult result) {
        fragment.updateHeader();
    }

    @Override
    public void onDataReceived(Object result) {
        FreshTaskInfo info = (FreshTaskInfo) result;
        handleFreshTaskInfo(info);
    }

    public void handleFreshTaskInfo(FreshTaskInfo info) {
        // A null info leaves the header unchanged.
        if (info != null) {
            if (info.getNewsReadingLeftTime() == null
                    && !MartianConfigSingleton.getInstance().isNewsVip()) {
                fragment.showHeaderTip(102);
            } else {
                // Example: an info with a reading time but no video time, for a user who is not a
                // video VIP, sets news VIP here and then shows tip 103.
                MartianConfigSingleton.getInstance().setNewsVip(true);
                if (info.getVideoWatchingLeftTime() == null
                        && !MartianConfigSingleton.getInstance().isVideoVip()) {
                    fragment.showHeaderTip(103);
                } else {
                    MartianConfigSingleton.getInstance().setVideoVip(true);
                    fragment.updateHeader();
                }
            }
        }
    }

    @Override
    protected void showLoading(boolean loading) {
    }
}
