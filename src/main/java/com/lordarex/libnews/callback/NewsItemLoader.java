package com.lordarex.libnews.callback;

import com.lordarex.libnews.request.MartianGetNewsItemParams;
import com.lordarex.libnews.response.RPNewsItem;

public abstract class NewsItemLoader
        extends BaseNewsLoader{

    public NewsItemLoader() {
        super(MartianGetNewsItemParams.class,
                new NewsDataParser<>(RPNewsItem.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        // The raw base type hands data over as Object, so it is cast to RPNewsItem here.
        return isValidNewsItem((RPNewsItem) data);
    }

    public boolean isValidNewsItem(RPNewsItem result) {
        if (result == null) {
            return false;
        }
        return super.onPreDataRecieved(result);
    }
}
