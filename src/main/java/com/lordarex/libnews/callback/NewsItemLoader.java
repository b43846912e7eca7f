/*
 * Base for single news item requests built on the raw HTTP task type: the JSON parser yields
 * RPNewsItem, onPreDataRecieved casts the untyped data and hands it to isValidNewsItem, which
 * refuses null before the base check.
 */
package com.lordarex.libnews.callback;

import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.libnews.request.MartianGetNewsItemParams;
import com.lordarex.libnews.response.RPNewsItem;

public abstract class NewsItemLoader
        extends MartianHttpTask{

    public NewsItemLoader() {
        super(MartianGetNewsItemParams.class,
                new MartianJsonParser<>(RPNewsItem.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        // The cast relies on the parser set up in the constructor having produced the data; any
        // other type would throw ClassCastException.
        return isValidNewsItem((RPNewsItem) data);
    }

    /**
     * The raw base type hands the params over as HttpRequestParams; they are this loader's.
     */
    @Override
    public MartianGetNewsItemParams getParams() {
        return (MartianGetNewsItemParams) super.getParams();
    }

    /**
     * Null returns false; anything else goes to the base onPreDataRecieved, whose verdict is
     * returned.
     */
    public boolean isValidNewsItem(RPNewsItem result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
