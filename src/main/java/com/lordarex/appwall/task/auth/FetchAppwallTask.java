/*
 * Base for an authenticated request on the shared RPAuth instance that sends
 * MartianFetchAppwallParams and parses one MartianAppwallTask. onPreDataRecieved casts the result
 * and passes it to validateFetchTask, which returns false when the task or its app is null and
 * otherwise defers to AuthenticatedTaskRequest's check.
 */
package com.lordarex.appwall.task.auth;

import com.lordarex.appwall.request.auth.MartianFetchAppwallParams;
import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;

public abstract class FetchAppwallTask extends AuthenticatedTaskRequest {

    @Override
    public boolean onPreDataRecieved(Object result) {
        return validateFetchTask((MartianAppwallTask) result);
    }

    public FetchAppwallTask(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianFetchAppwallParams.class,
                new TypeWrapper<>(MartianAppwallTask.class));
    }

    public boolean validateFetchTask(MartianAppwallTask task) {
        if (task == null || task.getApp() == null) {
            return false;
        } else {
            return super.onPreDataRecieved(task);
        }
    }
}
