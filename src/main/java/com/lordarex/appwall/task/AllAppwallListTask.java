/*
 * Base for a parallel, unauthenticated request that sends MartianGetAllAppwalListParams and parses
 * the reply as a MartianAppwallTaskList. onPreDataRecieved casts each result and hands it to
 * validateTaskList, which rejects a null list or null task collection before deferring to
 * ParallelRequest's own check.
 */
package com.lordarex.appwall.task;

import com.lordarex.appwall.request.MartianGetAllAppwalListParams;
import com.lordarex.appwall.response.MartianAppwallTaskList;
import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;

public abstract class AllAppwallListTask extends ParallelRequest {

    @Override
    public boolean onPreDataRecieved(Object result) {
        return validateTaskList((MartianAppwallTaskList) result);
    }

    public AllAppwallListTask() {
        super(MartianGetAllAppwalListParams.class,
                new TypeWrapper<>(MartianAppwallTaskList.class));
    }

    public boolean validateTaskList(MartianAppwallTaskList taskList) {
        if (taskList == null || taskList.getAppwallTasks() == null) {
            return false;
        } else {
            return super.onPreDataRecieved(taskList);
        }
    }

}
