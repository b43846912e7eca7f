/*
 * Abstract auth task that loads red paper cards with MartianGetRedpaperCardsParams into a
 * RedpaperCardList and filters the parsed list in handleResult before the superclass sees it.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.auth.MartianGetRedpaperCardsParams;
import com.lordarex.rpcard.response.RedpaperCardList;

public abstract class RedpaperCardsLoader extends AuthTask {

    public RedpaperCardsLoader(MartianActivity activity) {
        super(activity, RPAuth.getInstance(), MartianGetRedpaperCardsParams.class,
                new TypeWrapper<RedpaperCardList>(RedpaperCardList.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return handleResult((RedpaperCardList) data);
    }

    /**
     * Rejects a null list object or a null getRedpaperCards(), returning false; an empty card list
     * still goes on to the superclass.
     */
    public boolean handleResult(RedpaperCardList result) {
        if (result == null || result.getRedpaperCards() == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
