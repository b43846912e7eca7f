package com.lordarex.libnews.contract;

import com.lordarex.libnews.base.BaseModel;
import com.lordarex.libnews.base.BaseView;
import com.lordarex.libnews.base.MartianBasePresenter;
import com.lordarex.libnews.response.RPChannel;

import g.b_2;

import java.util.List;

/**
 * 功能：新闻主界面的Contract
 */
public interface NewsMainContract {
    interface Model extends BaseModel {
        /**
         * The model hands back the channel list wrapped in b_2. The view receives it through
         * returnMineNewsChannels.
         */
        b_2<List<RPChannel>> lodeMineNewsChannels();
    }

    interface View extends BaseView {
        void returnMineNewsChannels(List<RPChannel> mChannels);
    }

    abstract class Presenter extends MartianBasePresenter<NewsMainContract.View, NewsMainContract.Model> {
        public abstract void lodeMineChannelsRequest(long time);
    }
}
