package com.lordarex.libnews.callback;

import com.lordarex.libnews.request.MartianGetChannelsParams;
import com.lordarex.libnews.response.RPChannelList;

public abstract class ChannelListLoader
        extends BaseNewsLoader<MartianGetChannelsParams, RPChannelList> {

    public ChannelListLoader() {
        super(MartianGetChannelsParams.class,
                new NewsDataParser<RPChannelList>(RPChannelList.class));
    }

    @Override
    public boolean onPreDataRecieved(RPChannelList data) {
        // A null body or a missing channel list is rejected; only then does the base check run.
        if (data == null || data.getChannels() == null) {
            return false;
        }
        return super.onPreDataRecieved(data);
    }
}
