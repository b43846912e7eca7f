/*
 * Supplies the fallback channel list that the main presenter shows when its channel request fails.
 */
package com.lordarex.libnews.model;

import com.lordarex.libnews.base.NewsChannelTableManager;
import com.lordarex.libnews.contract.NewsMainContract;
import com.lordarex.libnews.response.RPChannel;

import java.util.List;

import rx.Observable;

/**
 * The built-in news channels (the static channel arrays).
 */
public class NewsMainModel implements NewsMainContract.Model {

    @Override
    public Observable<List<RPChannel>> lodeMineNewsChannels() {
        // just reads the table when this method is called, not on subscription, and then emits
        // that one list.
        return Observable.just(NewsChannelTableManager.loadNewsChannelsStatic());
    }
}
