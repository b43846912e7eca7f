/*
 * Generic base for video requests: binds the given params class and the app context to a JSON
 * parser built for the given data class.
 */
package com.lordarex.libnews.loader.video;

import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libcomm.parser.JsonParser;
import com.lordarex.libcomm.task.HttpTask;
import com.lordarex.libmars.common.ConfigSingleton;

public abstract class BaseVideoLoader<Params extends HttpRequestParams, Data>
        extends HttpTask<Params, Data, JsonParser<Data>> {
    public BaseVideoLoader(Class<Params> paramsClass,
                               Class<Data> dataClass) {
        // The parser is told to look under the "errno", "errmsg" and "data" keys and is given 0
        // along with them; dataClass sets the payload type.
        super(paramsClass, ConfigSingleton.getAppContext(),
                new JsonParser<>("errno",
                        "errmsg", "data", 0, dataClass));
    }
}
