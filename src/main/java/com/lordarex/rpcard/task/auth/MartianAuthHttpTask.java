/*
 * Adapts tasks built on a MartianJsonParser to AuthTask. The constructor reads only the parser's
 * data class, wraps it in a TypeWrapper, and passes activity, auth and params class to AuthTask
 * unchanged.
 */
package com.lordarex.rpcard.task.auth;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.authtask.AuthTask;
import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * Older name of AuthTask, taking its parser instead of a TypeWrapper.
 */
public abstract class MartianAuthHttpTask<Params extends MartianAuthParams, Data> extends AuthTask<Params, Data> {

	public MartianAuthHttpTask(MartianActivity activity, RPAuth auth, Class<Params> paramsClass,
			MartianJsonParser<Data> parser) {
		// Nothing but getDataClass is taken from the parser.
		super(activity, auth, paramsClass, new TypeWrapper<Data>(parser.getDataClass()));
	}
}
