/*
 * Turns a channel id string and a page into a deferred video list. The id is looked up in the
 * built-in table, a blocking loader is set up with the matching channel and the page, and its
 * result is unwrapped to the list of videos.
 */
package com.lordarex.libnews.model;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libnews.base.VideoChannelTableManager;
import com.lordarex.libnews.contract.VideosListContract;
import com.lordarex.libnews.loader.video.Kan360VideoLoader;
import com.lordarex.libnews.response.RPVideoChannel;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.response.video.Kan360VideoList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A page of videos of a built-in video channel (the static channel arrays), fetched when
 * subscribed to; an unknown channel or an error gives an empty page. The presenters request the
 * lists themselves.
 */
public class VideosListModel implements VideosListContract.Model {

    /** Loads on the calling thread. */
    static class BlockingLoader extends Kan360VideoLoader {
        /**
         * Both callbacks stay empty because load returns the result directly instead of delivering
         * it through them.
         */
        @Override
        public void onDataReceived(Kan360VideoList data) {
        }

        @Override
        protected void showLoading(boolean show) {
        }

        /**
         * Uses whatever params were set through getParams before the call, so the channel and page
         * must be set first.
         */
        Result load() {
            return doInBackground(getParams());
        }
    }

    @Override
    public Observable<List<Kan360Video>> getVideosListData(final String channelId, final int page) {
        // No scheduler is applied here, so the lookup and the request run on whichever thread
        // subscribes.
        return Observable.fromCallable(new Callable<List<Kan360Video>>() {
            @Override
            public List<Kan360Video> call() {
                for (RPVideoChannel channel : VideoChannelTableManager.loadVideoChannelsStatic()) {
                    // The id is compared as text: "7" matches channel 7, but "07" does not.
                    if (String.valueOf(channel.getChannelId()).equals(channelId)) {
                        BlockingLoader loader = new BlockingLoader();
                        loader.getParams().setVideoChannel(channel);
                        loader.getParams().setPage(page);
                        Result result = loader.load();
                        // A result that is not data, or has null data or a null res list, lets the
                        // loop go on; with a single matching channel that ends in the empty list.
                        if (result instanceof DataResult && ((DataResult) result).getData() != null
                                && ((Kan360VideoList) ((DataResult) result).getData()).getRes() != null) {
                            return ((Kan360VideoList) ((DataResult) result).getData()).getRes();
                        }
                    }
                }
                return new ArrayList<Kan360Video>();
            }
        });
    }
}
