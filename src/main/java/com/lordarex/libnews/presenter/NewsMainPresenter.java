/*
 * Starts an asynchronous channel request whose callbacks drive the view. On success the server's
 * channels go straight to the view; on an error the view first gets the message and then the
 * model's channels in their place.
 */
package com.lordarex.libnews.presenter;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libnews.callback.ChannelListLoader;
import com.lordarex.libnews.contract.NewsMainContract;
import com.lordarex.libnews.response.RPChannel;
import com.lordarex.libnews.response.RPChannelList;

import java.util.List;

import rx.functions.Action1;

/**
 * Loads the news channels of the user ("get_channels.do"); when the request fails, the model's
 * built-in channels are shown instead.
 */
public class NewsMainPresenter extends NewsMainContract.Presenter {

    /**
     * uid -1 means no user.
     */
    @Override
    public void lodeMineChannelsRequest(long uid) {
        ChannelListLoader loader = new ChannelListLoader() {

            @Override
            public void onDataReceived(RPChannelList data) {
                mView.stopLoading();
                mView.returnMineNewsChannels(data.getChannels());
            }

            @Override
            public void onResultError(ErrorResult error) {
                // The tip comes before the fallback list, so the view receives both the error and
                // a usable set of channels.
                mView.showErrorTip(error.getErrorMsg());
                loadStaticChannels();
            }

            @Override
            protected void showLoading(boolean show) {
                if (show) {
                    mView.showLoading("");
                }
            }
        };
        if (uid != -1) {
            loader.getParams().setUid(uid);
        }
        loader.executeParallel();
    }

    private void loadStaticChannels() {
        // mModel stays null until setVM has run, and in that case no fallback list is delivered.
        if (mModel == null) {
            return;
        }
        // NewsMainModel emits its list at once on subscribe, so with that model the view is
        // updated on the thread that ran the error callback.
        mModel.lodeMineNewsChannels().subscribe(new Action1<List<RPChannel>>() {
            @Override
            public void call(List<RPChannel> channels) {
                mView.returnMineNewsChannels(channels);
            }
        });
    }
}
