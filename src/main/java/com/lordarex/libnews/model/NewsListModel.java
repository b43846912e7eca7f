/*
 * Wraps a blocking feed request in an Observable that does nothing until subscribed: each
 * subscription builds a fresh loader, sets only the page on it, runs the request and turns the
 * result into its list of news items.
 */
package com.lordarex.libnews.model;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libnews.callback.NewsItemListLoader;
import com.lordarex.libnews.contract.NewsListContract;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.response.RPNewsItemList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A page of the first news channel ("get_news_items.do"), fetched when subscribed to; an error
 * gives an empty page. The presenters request the feed themselves.
 */
public class NewsListModel implements NewsListContract.Model {

    @Override
    public Observable<List<RPNewsItem>> getNewsListData(final int page, int AdsHasCount) {
        return Observable.fromCallable(new Callable<List<RPNewsItem>>() {
            @Override
            public List<RPNewsItem> call() {
                // Both callbacks stay empty because the result is read from the return value of
                // executeBlocking, not delivered through onDataReceived.
                NewsItemListLoader loader = new NewsItemListLoader() {
                    @Override
                    public void onDataReceived(RPNewsItemList data) {
                    }

                    @Override
                    protected void showLoading(boolean show) {
                    }
                };
                loader.getParams().setPage(page);
                Result result = loader.executeBlocking();
                // Any other result, such as an error or a data result whose data is null, falls
                // through to a new empty list.
                if (result instanceof DataResult && ((DataResult) result).getData() != null) {
                    return ((RPNewsItemList) ((DataResult) result).getData()).getNewsItems();
                }
                return new ArrayList<RPNewsItem>();
            }
        });
    }
}
