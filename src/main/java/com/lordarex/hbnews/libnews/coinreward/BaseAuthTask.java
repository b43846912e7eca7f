/*
 * Base for requests that need a logged-in account. Before running, it copies the uid and token
 * held by RPAuth into the request params; with no login it skips the request and reports a
 * NOT_LOGGED_IN_CODE error. The same code coming back from the server is handled alike, by
 * clearing stored auth, showing a toast and launching login, while any other error goes to the
 * subclass's onRequestError.
 */
package com.lordarex.hbnews.libnews.coinreward;

import com.lordarex.hbnews.libnews.request.auth.RPNewsAuthParams;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.AuthInfo;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.helper.LoginLauncher;

public abstract class BaseAuthTask<Params extends RPNewsAuthParams, Data>
    extends ParallelRequest<Params, Data> {

  public static final int NOT_LOGGED_IN_CODE = 205;
  private MartianActivity activity;
  private RPAuth accountManager;

  public BaseAuthTask(MartianActivity activity, RPAuth mgr, Class<Params> pc,
                      TypeWrapper<Data> wc) {
    super(pc, wc);
    this.activity = activity;
    accountManager = mgr;
  }

  @Override
  public void executeParallel() {
    // Returns without calling super, so nothing is sent while logged out.
    if (!applyAuthInfo(accountManager)) {
      onNotLoggedIn(new ErrorResult(NOT_LOGGED_IN_CODE,
                                                  "Local uid or token info is null."));
      return;
    }
    super.executeParallel();
  }

  @Override
  public Result executeBlocking() {
    Result result = null;
    // The blocking path returns the local 205 error as its result and also starts the login flow.
    if (!applyAuthInfo(accountManager)) {
      ErrorResult error = new ErrorResult(NOT_LOGGED_IN_CODE, "Local uid or token info is null.");
      result = error;
      onNotLoggedIn(error);
    } else {
      result = super.executeBlocking();
    }
    return result;
  }

  // Copies the stored uid and token into the request params; false when not logged in.
  private boolean applyAuthInfo(RPAuth mgr) {
    boolean bool = mgr.isLoggedIn();
    if (!bool) {
      return false;
    }
    AuthInfo auth = mgr.getAuthInfo();
    getParams().setUid(auth.getUid());
    getParams().setToken(auth.getToken());
    return true;
  }

  @Override
  public void onResultError(ErrorResult result) {
    int returnCode = result.getErrorCode();
    // For example, code 205 leads to onNotLoggedIn, while 500 goes to onRequestError.
    if (returnCode == NOT_LOGGED_IN_CODE) {
      onNotLoggedIn(result);
    } else {
      onRequestError(result);
    }
  }

  protected final void onNotLoggedIn(ErrorResult result) {
    if (activity != null) {
      accountManager.clearAuth();
      activity.showToast("请登录后再进行此操作");
      LoginLauncher.launchLogin(activity);
    }
  }

  protected abstract void onRequestError(ErrorResult result);
}
