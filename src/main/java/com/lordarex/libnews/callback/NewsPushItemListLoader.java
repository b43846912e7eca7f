/*
 * Base for push news requests: it parses the same RPNewsItemList response as the news item list
 * loader, but is bound to the push params class, and applies the same null screening before
 * delivery.
 */
package com.lordarex.libnews.callback;

import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.libnews.request.MartianGetNewsPushItemParams;
import com.lordarex.libnews.response.RPNewsItemList;

public abstract class NewsPushItemListLoader
        extends MartianHttpTask<MartianGetNewsPushItemParams, RPNewsItemList> {

    public NewsPushItemListLoader() {
        super(MartianGetNewsPushItemParams.class,
                new MartianJsonParser<RPNewsItemList>(RPNewsItemList.class));
    }

    @Override
    public boolean onPreDataRecieved(RPNewsItemList data) {
        // Returning false keeps a null response, or a list whose items are null, away from the
        // base check.
        if (data == null || data.getNewsItems() == null) {
            return false;
        }

        return super.onPreDataRecieved(data);
    }

}
