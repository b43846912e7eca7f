/*
 * Base for channel list requests: the constructor pairs the channel params class with a JSON
 * parser for RPChannelList, and the pre-delivery check refuses a parsed result that carries no
 * channel list.
 */
package com.lordarex.libnews.callback;

import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.libnews.request.MartianGetChannelsParams;
import com.lordarex.libnews.response.RPChannelList;

public abstract class ChannelListLoader
        extends MartianHttpTask<MartianGetChannelsParams, RPChannelList> {

    public ChannelListLoader() {
        super(MartianGetChannelsParams.class,
                new MartianJsonParser<RPChannelList>(RPChannelList.class));
    }

    @Override
    public boolean onPreDataRecieved(RPChannelList data) {
        // A null response or a null channel list returns false before the base check runs; an
        // empty but non-null list still passes.
        if (data == null || data.getChannels() == null) {
            return false;
        }
        return super.onPreDataRecieved(data);
    }
}
