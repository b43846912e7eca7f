/*
 * Handles native-ad callbacks for the video page. On success it builds an AppTask from the first
 * ad in the list and adds it as either a photo item or a text item. The choice between the two is
 * random, weighted by a percentage from remote config. It then routes item clicks to the ad model
 * and reports the display. Failures and status changes are logged, and success and failure are
 * each counted as stats events.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.calroza.juhe_sdk.interfaces.AdViewNativeListener;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libmars.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class LyNativeAdListener implements AdViewNativeListener {

    final MartianVideoWebViewActivity activity;
    final LayoutInflater inflater;

    LyNativeAdListener(MartianVideoWebViewActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    // 获取广告数据失败的回调
    @Override
    public void onAdFailed(String s) {
        LogUtil.debug(this, s);
        StatsTracker.onVideoAds(activity.getApplicationContext(), "ly_failed");
    }

    // 获取广告数据成功的回调，其中 list 为获取到的数据
    @Override
    public void onAdRecieved(String s, ArrayList list) {
        // A null or empty list does nothing, and only the first element is turned into an item.
        if (list == null || list.isEmpty()) {
            return;
        }
        AppTask appTask = new AppTask();
        NativeAdModel adModel = (NativeAdModel) list.get(0);
        appTask.title = adModel.getTitle();
        appTask.name = appTask.title;
        appTask.desc = adModel.getDescription();
        // App ads use their icon URL, while other ads reuse the main image URL as the icon.
        if (adModel.isApp()) {
            appTask.iconUrl = adModel.getIconUrl();
        } else {
            appTask.iconUrl = adModel.getImageUrl();
        }
        List<String> posterUrls = adModel.getMultiPicUrls();
        // Without a multi-picture list, the single main image becomes the only poster. Otherwise
        // every URL is added and posterUrl ends as the last one.
        if (posterUrls == null || posterUrls.isEmpty()) {
            appTask.addPosterUrl(adModel.getImageUrl());
            appTask.posterUrl = adModel.getImageUrl();
        } else {
            for (String poster : posterUrls) {
                appTask.addPosterUrl(poster);
                appTask.posterUrl = poster;
            }
        }
        View itemView;
        // nextInt(100) yields 0 to 99, so a config value of 30 picks the photo layout when the
        // draw is 0 to 29, about 30% of the time. A value of 0 always gives text, and 100 or more
        // always gives photo.
        if (new Random().nextInt(100)
                < MartianConfigSingleton.getInstance().remoteConfig.getConfig().videoLYAdsPosterPercent) {
            itemView = activity.addPhotoNewsItem(inflater, appTask, true);
        } else {
            itemView = activity.addTextNewsItem(inflater, appTask, true);
        }
        itemView.setOnClickListener(new NativeAdClickListener(this, adModel, itemView));
        // The model is told about the display only after the item is in the list and its click
        // listener is attached. The success event is recorded last.
        adModel.onDisplay(itemView);
        StatsTracker.onVideoAds(activity.getApplicationContext(), "ly_success");
    }

    // 状态改变的回调
    @Override
    public void onAdStatusChanged(String s, int i) {
        LogUtil.debug(this, s);
    }
}
