/*
 * Declares the contract for a Kan360 video list screen. The Model returns a page of videos as an
 * Observable list, while the View receives Kan360VideoList objects for both content and ads. This
 * means the Presenter must convert the Model's list into that type before calling the View.
 * MartianBasePresenter links the three types together.
 */
package com.lordarex.libnews.contract;

import com.lordarex.libnews.base.BaseModel;
import com.lordarex.libnews.base.BaseView;
import com.lordarex.libnews.base.MartianBasePresenter;
import com.lordarex.libnews.response.RPVideoChannel;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.response.video.Kan360VideoList;

import rx.Observable;

import java.util.List;

/**
 * 功能：Kan360视频列表Contract
 */
public interface VideosListContract {
    interface Model extends BaseModel {
        Observable<List<Kan360Video>> getVideosListData(String channelId, int page);
    }

    interface View extends BaseView {
        void returnVideosListData(Kan360VideoList mPublic);
        void returnAdsListData(Kan360VideoList mAds);
        void scrolltoTop();
    }

    abstract class Presenter extends MartianBasePresenter<VideosListContract.View, VideosListContract.Model> {
        /**
         * Takes the whole channel object, not just an id, so the presenter can pass the channel's
         * id to the Model's string parameter.
         */
        public abstract void getVideosListDataRequest(RPVideoChannel channel, int type, int page, String time);
        public abstract void getAdsListDataRequest(int position, boolean isPublic);
        public abstract void onAdsRequestFailed(int position, boolean isPublic);
    }
}
