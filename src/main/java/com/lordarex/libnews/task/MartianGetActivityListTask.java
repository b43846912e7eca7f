/*
 * Requests the activity list with MartianGetActivityListParams and parses the JSON reply into
 * RPActivityList; abstract, so subclasses handle the result.
 */
package com.lordarex.libnews.task;

import com.lordarex.libnews.request.MartianGetActivityListParams;
import com.lordarex.libnews.response.RPActivityList;
import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;

/**
 * 获取活动列表任务
 *
 */
public abstract class MartianGetActivityListTask extends
        MartianHttpTask<MartianGetActivityListParams, RPActivityList> {

    public MartianGetActivityListTask() {
        super(MartianGetActivityListParams.class, new MartianJsonParser<>(RPActivityList.class));
    }

    /**
     * Returns false for a null reply or a null list without calling super; an empty list is not
     * null and goes on to super.
     */
    @Override
    public boolean onPreDataRecieved(RPActivityList data) {
        if (data == null || data.getActivityList() == null) {
            return false;
        }
        return super.onPreDataRecieved(data);
    }

}
