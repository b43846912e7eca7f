/*
 * Base for a parallel, unauthenticated request that sends MartianGetCommonAppwallParams and parses
 * one MartianAppwallTask. onPreDataRecieved casts the result and passes it to validateTask, which
 * returns false for null and otherwise defers to ParallelRequest's own check.
 */
package com.lordarex.appwall.task;

import com.lordarex.appwall.request.MartianGetCommonAppwallParams;
import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;

public abstract class CommonAppwallTask extends ParallelRequest {

    @Override
    public boolean onPreDataRecieved(Object result) {
        return validateTask((MartianAppwallTask) result);
    }

    public CommonAppwallTask() {
        super(MartianGetCommonAppwallParams.class,
                new TypeWrapper<>(MartianAppwallTask.class));
    }

    public boolean validateTask(MartianAppwallTask task) {
        if (task == null) {
            return false;
        } else {
            return super.onPreDataRecieved(task);
        }
    }
}
