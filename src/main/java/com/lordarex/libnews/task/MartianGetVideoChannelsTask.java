/*
 * Requests the video channel list with MartianGetVideoChannelsParams and parses the JSON reply
 * into RPVideoChannelList; abstract, so subclasses handle the result.
 */
package com.lordarex.libnews.task;

import com.lordarex.libnews.request.MartianGetVideoChannelsParams;
import com.lordarex.libnews.response.RPVideoChannelList;
import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;

/**
 * 获取视频频道列表
 *
 */
public abstract class MartianGetVideoChannelsTask
        extends MartianHttpTask<MartianGetVideoChannelsParams, RPVideoChannelList> {

    public MartianGetVideoChannelsTask() {
        super(MartianGetVideoChannelsParams.class, new MartianJsonParser<>(RPVideoChannelList.class));
    }

    /**
     * Returns false for a null reply or null channels without calling super; an empty channel list
     * still reaches super.
     */
    @Override
    public boolean onPreDataRecieved(RPVideoChannelList data) {
        if (data == null || data.getChannels() == null) {
            return false;
        }
        return super.onPreDataRecieved(data);
    }

}
