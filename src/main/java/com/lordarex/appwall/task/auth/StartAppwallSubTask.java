/*
 * Base for an authenticated request on the shared RPAuth instance that sends
 * MartianStartCurrentSubTaskParams and parses a MartianStartSubTask. onPreDataRecieved casts the
 * result and passes it to validateStartSubTask, which rejects only a null result, with no app
 * check, and otherwise defers to AuthenticatedTaskRequest's check.
 */
package com.lordarex.appwall.task.auth;

import com.lordarex.appwall.request.auth.MartianStartCurrentSubTaskParams;
import com.lordarex.appwall.response.MartianStartSubTask;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;

public abstract class StartAppwallSubTask extends AuthenticatedTaskRequest {

    @Override
    public boolean onPreDataRecieved(Object result) {
        return validateStartSubTask((MartianStartSubTask) result);
    }

    public StartAppwallSubTask(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianStartCurrentSubTaskParams.class,
                new TypeWrapper<>(MartianStartSubTask.class));
    }

    public boolean validateStartSubTask(MartianStartSubTask task) {
        if (task == null) {
            return false;
        } else {
            return super.onPreDataRecieved(task);
        }
    }

}
