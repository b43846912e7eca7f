package com.lordarex.libnews.loader.video;

import com.lordarex.libcomm.http.requests.RequestParams;
import com.lordarex.libcomm.parser.CodedJsonParser;
import com.lordarex.libcomm.task.HttpTask;
import com.lordarex.libmars.common.ConfigSingleton;

public abstract class BaseVideoLoader<Params extends RequestParams, Data>
        extends HttpTask<Params, Data, CodedJsonParser<Data>> {
    public BaseVideoLoader(Class<Params> paramsClass,
                               Class<Data> dataClass) {
        // The parser gets the envelope's code, message and payload field names, with 0 as the
        // expected code.
        super(paramsClass, ConfigSingleton.getAppContext(),
                new CodedJsonParser<>("errno",
                        "errmsg", "data", 0, dataClass));
    }
}
