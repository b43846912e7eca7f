/*
 * Request parameters whose request method is get_activity_list.do, with no fields of their own.
 */
package com.lordarex.libnews.request;

public class MartianGetActivityListParams extends MartianRPNewsHttpGetParams {

    @Override
    public String getRequestMethod() {
        return "get_activity_list.do";
    }

    public MartianGetActivityListParams() {

    }

}
