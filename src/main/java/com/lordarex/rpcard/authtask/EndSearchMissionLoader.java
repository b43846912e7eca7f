/*
 * Abstract auth task that ends a search mission with MartianEndSearchMissionParams and expects a
 * BehaviorMission back; each result passes through handleResult before the superclass handler.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianEndSearchMissionParams;
import com.lordarex.rpcard.response.BehaviorMission;

public abstract class EndSearchMissionLoader extends AuthTask {

    public EndSearchMissionLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianEndSearchMissionParams.class,
                new TypeWrapper<BehaviorMission>(BehaviorMission.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((BehaviorMission) data);
    }

    /**
     * A null response yields false without reaching the superclass; otherwise the superclass
     * decides what is returned.
     */
    public boolean handleResult(BehaviorMission result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
