/*
 * An HttpTask base that redirects execute to executeParallel, so callers that just call execute
 * get the parallel path without asking for it.
 */
package com.lordarex.rpauth.request;

import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libmars.comm.HttpTask;

/**
 * Request task that always runs on the parallel executor.
 */
public abstract class ParallelRequest<Params extends HttpRequestParams, Data> extends HttpTask<Params, Data> {

    public ParallelRequest(Class<Params> className, TypeWrapper<Data> typeWrapper) {
        super(className, typeWrapper);
    }

    @Override
    public void execute() {
        executeParallel();
    }
}
