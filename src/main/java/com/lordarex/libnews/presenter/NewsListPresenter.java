package com.lordarex.libnews.presenter;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libnews.callback.NewsItemListLoader;
import com.lordarex.libnews.response.RPNewsItemList;

/**
 * Feed presenter of the news lists: one page of a channel ("get_news_items.do"); the pushed-news
 * list (channel -1) and the app-task feed ads are the push list presenter's.
 */
public class NewsListPresenter extends NewsPushListPresenter {

    /**
     * seed stays the same for all pages of one listing; uid -1 means no user.
     */
    @Override
    public void getNewsListDataRequest(int channelId, int page, int seed, long uid) {
        if (channelId == -1) {
            super.getNewsListDataRequest(channelId, page, seed, uid);
            return;
        }
        NewsItemListLoader loader = new NewsItemListLoader() {

            @Override
            public void onDataReceived(RPNewsItemList data) {
                if (data != null && data.getNewsItems() != null) {
                    mView.returnNewsListData(data.getNewsItems());
                    mView.stopLoading();
                }
            }

            @Override
            public void onResultError(ErrorResult error) {
                mView.showErrorTip(error.toString());
            }

            @Override
            protected void showLoading(boolean isCancelable) {
                if (isCancelable) {
                    mView.showLoading("\u8bf7\u7a0d\u5019...");
                }
            }
        };
        if (uid != -1) {
            loader.getParams().setUid(uid);
        }
        loader.getParams().setChannelId(channelId);
        loader.getParams().setPage(page);
        loader.getParams().setSeed(seed);
        loader.executeParallel();
    }
}
