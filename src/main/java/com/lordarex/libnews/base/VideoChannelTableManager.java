/*
 * Builds video channel lists for three sources from string-array resources read through
 * ConfigSingleton's application context. Each method reads four arrays (ids, names, page urls and
 * ajax urls) and joins the entries found at the same index into one RPVideoChannel. Ids are stored
 * as text and parsed to integers while the list is built. Every call reads the resources again and
 * returns a new list.
 */
package com.lordarex.libnews.base;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libnews.R;
import com.lordarex.libnews.response.RPVideoChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：视频频道数据的获取
 */
public class VideoChannelTableManager {

    /**
     * The name array sets the loop count, so the id, url and ajax url arrays must each hold at
     * least that many entries, or get(i) throws IndexOutOfBoundsException.
     */
    public static List<RPVideoChannel> loadVideoChannelsStatic(){
        List<String> channelname = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.video_channel_name_static));
        List<String> channelid = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.news_channel_id_static));
        List<String> channelurl = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.video_channel_url_static));
        List<String> AjaxUrl = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.video_channel_ajaxUrl_static));
        List<RPVideoChannel> mMap = new ArrayList<RPVideoChannel>();
        for (int i=0;i<channelname.size();i++){
            // Integer.valueOf throws NumberFormatException if any id entry is not a plain decimal
            // integer, for example "12a" or an empty string, and then no list is returned.
            RPVideoChannel md=new RPVideoChannel(Integer.valueOf(channelid.get(i)),channelname.get(i), channelurl.get(i), AjaxUrl.get(i));
            mMap.add(md);

        }
        return mMap;
    }

    /**
     * Same four-array join as above, applied to the xigua arrays; here the ids are read first, but
     * the loop is still bounded by the name count.
     */
    public static List<RPVideoChannel> loadXiguaVideoChannelsStatic(){
        List<String> channelid = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.xigua_channel_id_static));
        List<String> channelname = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.xigua_channel_name_static));
        List<String> channelurl = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.xigua_channel_url_static));
        List<String> AjaxUrl = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.xigua_channel_ajaxUrl_static));
        List<RPVideoChannel> mMap = new ArrayList<RPVideoChannel>();
        for (int i=0;i<channelname.size();i++){
            RPVideoChannel md=new RPVideoChannel(Integer.valueOf(channelid.get(i)),channelname.get(i), channelurl.get(i), AjaxUrl.get(i));
            mMap.add(md);

        }
        return mMap;
    }

    /**
     * Same four-array join, applied to the dongfang arrays; a channel whose arrays differ in
     * length fails on the shortest one.
     */
    public static List<RPVideoChannel> loadDongfangVideoChannelsStatic(){
        List<String> channelid = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.dongfang_channel_id_static));
        List<String> channelname = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.dongfang_channel_name_static));
        List<String> channelurl = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.dongfang_channel_url_static));
        List<String> AjaxUrl = Arrays.asList(ConfigSingleton.getAppContext().getResources().getStringArray(R.array.dongfang_channel_ajaxUrl_static));
        List<RPVideoChannel> mMap = new ArrayList<RPVideoChannel>();
        for (int i=0;i<channelname.size();i++){
            RPVideoChannel md=new RPVideoChannel(Integer.valueOf(channelid.get(i)),channelname.get(i), channelurl.get(i), AjaxUrl.get(i));
            mMap.add(md);

        }
        return mMap;
    }
}
