/*
 * Base for an authenticated request on the shared RPAuth instance that sends
 * MartianGetAppwallParams and parses one MartianAppwallTask. onPreDataRecieved casts the result
 * and passes it to validateAppwallTask, which returns false when the task or its app is null and
 * otherwise defers to AuthenticatedTaskRequest's check.
 */
package com.lordarex.appwall.task.auth;

import com.lordarex.appwall.request.auth.MartianGetAppwallParams;
import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;

public abstract class GetAppwallTask extends AuthenticatedTaskRequest {

    @Override
    public boolean onPreDataRecieved(Object result) {
        return validateAppwallTask((MartianAppwallTask) result);
    }

    public GetAppwallTask(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetAppwallParams.class,
                new TypeWrapper<>(MartianAppwallTask.class));
    }

    public boolean validateAppwallTask(MartianAppwallTask appwallTask) {
        if (appwallTask == null || appwallTask.getApp() == null) {
            return false;
        } else {
            return super.onPreDataRecieved(appwallTask);
        }
    }

}
