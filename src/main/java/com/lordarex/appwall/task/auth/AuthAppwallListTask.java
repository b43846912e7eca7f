/*
 * Base for an authenticated request, bound to an activity and the shared RPAuth instance, that
 * sends MartianGetAppwallListParams and parses a MartianAppwallTaskList; onPreDataRecieved casts
 * the result and hands it to validateTaskList.
 */
package com.lordarex.appwall.task.auth;

import com.lordarex.appwall.request.auth.MartianGetAppwallListParams;
import com.lordarex.appwall.response.MartianAppwallTaskList;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;

public abstract class AuthAppwallListTask extends AuthenticatedTaskRequest {

    @Override
    public boolean onPreDataRecieved(Object result) {
        return validateTaskList((MartianAppwallTaskList) result);
    }

    public AuthAppwallListTask(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetAppwallListParams.class,
                new TypeWrapper<>(MartianAppwallTaskList.class));
    }

    /**
     * Returns false for a null list or a null task collection; an empty collection still passes
     * here and goes on to AuthenticatedTaskRequest's own check.
     */
    public boolean validateTaskList(MartianAppwallTaskList taskList) {
        if (taskList == null || taskList.getAppwallTasks() == null) {
            return false;
        } else {
            return super.onPreDataRecieved(taskList);
        }
    }

}
