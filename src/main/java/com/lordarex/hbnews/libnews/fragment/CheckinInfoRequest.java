/*
 * Loads check-in info for the fragment and turns the answer into a header: a check-in prompt if
 * the user has not checked in today, otherwise a header rebuild.
 */
package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.CheckinInfoLoader;
import com.lordarex.rpcard.response.CheckinInfo;

class CheckinInfoRequest extends CheckinInfoLoader {
    final NewsListFragment fragment;

    CheckinInfoRequest(NewsListFragment fragment, MartianActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(Object o) {
        onCheckinInfo((CheckinInfo) o);
    }

    @Override
    protected void onErrorResult(ErrorResult result) {
        // Setting checkinFailed stops updateHeader from requesting check-in info again, so a
        // failing request is not repeated on every rebuild.
        fragment.checkinFailed = true;
        fragment.updateHeader();
    }

    @Override
    protected void showLoading(boolean disable) {
    }

    public void onCheckinInfo(CheckinInfo info) {
        // A null answer changes nothing and shows no header.
        if (info == null) {
            return;
        }
        if (info.getCheckinToday()) {
            MartianConfigSingleton.getInstance().markCheckedIn();
            fragment.updateHeader();
        } else {
            fragment.checkinInfo = info;
            fragment.showHeaderTip(100);
        }
    }

}
