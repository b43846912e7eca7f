/*
 * Base for video requests that use ConfigSingleton's instance and a JsonParser built from the keys
 * "errno", "errmsg" and "data", the value 0 and the caller's data class.
 */
package com.lordarex.libnews.task.video;

import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libcomm.parser.JsonParser;
import com.lordarex.libcomm.task.HttpTask;
import com.lordarex.libmars.common.ConfigSingleton;

public abstract class Kan360HttpTask<Params extends HttpRequestParams, Data>
        extends HttpTask<Params, Data, JsonParser<Data>> {

    public Kan360HttpTask(Class<Params> paramsClass, Class<Data> dataClass) {
        super(paramsClass, ConfigSingleton.getInstance(),
                new JsonParser("errno", "errmsg", "data", 0, dataClass));
    }

}
