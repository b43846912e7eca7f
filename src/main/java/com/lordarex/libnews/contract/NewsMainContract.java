package com.lordarex.libnews.contract;

import com.lordarex.libnews.base.BaseModel;
import com.lordarex.libnews.base.BaseView;
import com.lordarex.libnews.base.MartianBasePresenter;
import com.lordarex.libnews.response.RPChannel;

import rx.Observable;

import java.util.List;

/**
 * 功能：新闻主界面的Contract
 */
public interface NewsMainContract {
    interface Model extends BaseModel {
        /**
         * The model hands back the channel list wrapped in an Observable. The view receives it through
         * returnMineNewsChannels.
         */
        Observable<List<RPChannel>> lodeMineNewsChannels();
    }

    interface View extends BaseView {
        void returnMineNewsChannels(List<RPChannel> mChannels);
    }

    abstract class Presenter extends MartianBasePresenter<NewsMainContract.View, NewsMainContract.Model> {
        public abstract void lodeMineChannelsRequest(long time);
    }
}
