/*
 * Base for video channel requests on the raw task type: the JSON parser builds RPVideoChannelList,
 * and the untyped pre-delivery hook casts its data and routes it through isValidChannelList.
 */
package com.lordarex.libnews.callback;

import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.libnews.request.MartianGetVideoChannelsParams;
import com.lordarex.libnews.response.RPVideoChannelList;

public abstract class VideoChannelLoader
        extends MartianHttpTask {

    public VideoChannelLoader() {
        super(MartianGetVideoChannelsParams.class,
                new MartianJsonParser<>(RPVideoChannelList.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return isValidChannelList((RPVideoChannelList) data);
    }

    public boolean isValidChannelList(RPVideoChannelList data) {
        // Null data or a null channel list returns false; otherwise the base class's verdict is
        // used.
        if (data == null || data.getChannels() == null) {
            return false;
        }
        return super.onPreDataRecieved(data);
    }

}
