/*
 * Base for app-wall requests made as the logged-in user; it adds nothing to AuthTask and passes
 * every constructor argument straight through.
 */
package com.lordarex.appwall.task.auth;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.authtask.AuthTask;
import com.lordarex.rpcard.request.auth.MartianAuthParams;

/**
 * Appwall requests made as the logged-in user; the same as AuthTask.
 */
public abstract class AuthenticatedTaskRequest<Params extends MartianAuthParams, Data> extends AuthTask<Params, Data> {

	/**
	 * paramsClass gives the request parameters' class and typeWrapper the answer type AuthTask
	 * decodes.
	 */
	public AuthenticatedTaskRequest(MartianActivity activity, RPAuth auth, Class<Params> paramsClass,
			TypeWrapper<Data> typeWrapper) {
		super(activity, auth, paramsClass, typeWrapper);
	}
}
