/*
 * Declares the contract for the news list screen. The Model supplies pages of news items as an
 * Observable, the Presenter turns list and ad requests into calls on the View, and the View
 * receives news items and ads through separate callbacks. MartianBasePresenter binds the View and
 * Model types to the Presenter.
 */
package com.lordarex.libnews.contract;

import com.lordarex.libnews.base.BaseModel;
import com.lordarex.libnews.base.BaseView;
import com.lordarex.libnews.base.MartianBasePresenter;
import com.lordarex.libnews.response.RPNewsItem;

import rx.Observable;

import java.util.List;

/**
 * 功能：新闻列表Contract
 */
public interface NewsListContract {
    interface Model extends BaseModel {
        /**
         * Both arguments are passed through from the caller; the result arrives asynchronously
         * through the Observable.
         */
        Observable<List<RPNewsItem>> getNewsListData(int page, int AdsHasCount);
    }

    interface View extends BaseView {
        void returnNewsListData(List<RPNewsItem> mPublic);
        void returnNewsAdsList(List<RPNewsItem> mAds);
        void scrolltoTop();
    }

    abstract class Presenter extends MartianBasePresenter<NewsListContract.View, NewsListContract.Model> {
        public abstract void getNewsListDataRequest(int type, int page, int pageSize, long time);
        public abstract void getAdsListDataRequest(int position, boolean isNewsListAds);
        public abstract void onAdsRequestFailed(int position, boolean isNewsListAds);
    }
}
