/*
 * Builds news channel lists from paired string-array resources read through the application
 * context that ConfigSingleton holds. Each method pairs the name and id found at the same index
 * into one RPChannel. The "mine" method and the static method do the same work on different
 * arrays, and both return a new mutable list on every call.
 */
package com.lordarex.libnews.base;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libnews.R;
import com.lordarex.libnews.response.RPChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：新闻频道数据的获取
 */
public class NewsChannelTableManager {
    public static List<RPChannel> loadNewsChannelsMine(){
        List<String> channelname = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.news_channel_name));
        List<String> channelid = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.news_channel_id));
        List<RPChannel> mMap = new ArrayList<RPChannel>();
        // The loop runs over the names, so the id array must be at least as long; a shorter one
        // makes channelid.get(i) throw IndexOutOfBoundsException. For example, three names and two
        // ids fail when i is 2.
        for (int i=0;i<channelname.size();i++){
            RPChannel md=new RPChannel(channelid.get(i),channelname.get(i));
            mMap.add(md);
        }
        return mMap;
    }

    public static List<RPChannel> loadNewsChannelsStatic(){
        List<String> channelname = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.news_channel_name_static));
        List<String> channelid = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.news_channel_id_static));
        List<RPChannel> mMap = new ArrayList<RPChannel>();
        // Same pairing as the "mine" method; extra ids past the last name are ignored.
        for (int i=0;i<channelname.size();i++){
            RPChannel md=new RPChannel(channelid.get(i),channelname.get(i));
            mMap.add(md);

        }
        return mMap;
    }
}
