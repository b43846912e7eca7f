/*
 * Base for an authenticated request on the shared RPAuth instance that sends
 * MartianFinishNextSubTaskParams and parses a MartianFinishSubTask. onPreDataRecieved casts the
 * result and passes it to validateFinishSubTask, which rejects only a null result, with no app
 * check, and otherwise defers to AuthenticatedTaskRequest's check.
 */
package com.lordarex.appwall.task.auth;

import com.lordarex.appwall.request.auth.MartianFinishNextSubTaskParams;
import com.lordarex.appwall.response.MartianFinishSubTask;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;

public abstract class FinishAppwallSubTask extends AuthenticatedTaskRequest {

    @Override
    public boolean onPreDataRecieved(Object result) {
        return validateFinishSubTask((MartianFinishSubTask) result);
    }

    public FinishAppwallSubTask(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianFinishNextSubTaskParams.class,
                new TypeWrapper<>(MartianFinishSubTask.class));
    }

    public boolean validateFinishSubTask(MartianFinishSubTask task) {
        if (task == null) {
            return false;
        } else {
            return super.onPreDataRecieved(task);
        }
    }

}
