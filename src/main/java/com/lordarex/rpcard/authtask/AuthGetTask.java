/*
 * Adds login handling to a ParallelRequest whose params extend MartianRPAuthGetParams. Before each
 * send, the current uid and token are copied from RPAuth into the params. executeParallel and
 * executeBlocking both skip sending when RPAuth reports no login, and hand a locally built
 * NOT_LOGIN_CODE error to handleNotLogin. Errors reported for the request reach onResultError. It
 * routes NOT_LOGIN_CODE to the same login handling and passes every other code to the subclass's
 * onErrorResult.
 */
package com.lordarex.rpcard.authtask;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.AuthInfo;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.request.auth.MartianRPAuthGetParams;

public abstract class AuthGetTask<Params extends MartianRPAuthGetParams, Data> extends
    ParallelRequest<Params, Data> {

  /**
   * Serves both as the code of the locally built not-logged-in error and as the code that
   * onResultError recognises in reported errors.
   */
  public static final int NOT_LOGIN_CODE = 205;

  /**
   * May be null, in which case handleNotLogin does nothing, not even clearing auth.
   */
  private MartianActivity activity;
  private RPAuth authInfo;

  public AuthGetTask(MartianActivity caller, RPAuth authInfo,
      Class<Params> paramClass,
      TypeWrapper<Data> dataType) {
    super(paramClass, dataType);
    this.activity = caller;
    this.authInfo = authInfo;
  }

  @Override
  public void executeParallel() {
    // The uid and token must be in the params before sending. Without a login, nothing is sent and
    // onErrorResult is never called.
    if (!applyAuthInfo(authInfo)) {
      ErrorResult result = new ErrorResult(NOT_LOGIN_CODE,
          "Local uid or token info is null.");
      handleNotLogin(result);
      return;
    }
    super.executeParallel();
  }

  @Override
  public Result executeBlocking() {
    Result result;
    // When not logged in, the ErrorResult is handled and also returned to the caller, and nothing
    // is sent.
    if (!applyAuthInfo(authInfo)) {
      ErrorResult error = new ErrorResult(NOT_LOGIN_CODE,
          "Local uid or token info is null.");
      result = error;
      handleNotLogin(error);
      return result;
    }
    return super.executeBlocking();
  }


  /**
   * Writes into the params object from getParams(), so each execution overwrites any earlier uid
   * and token with the current login.
   */
  private boolean applyAuthInfo(RPAuth authInfo) {
    if (!authInfo.isLoggedIn()) {
      return false;
    }
    AuthInfo info = authInfo.getAuthInfo();
    getParams().setUid(info.getUid());
    getParams().setToken(info.getToken());
    return true;
  }

  @Override
  public void onResultError(ErrorResult error) {
    // Errors with this code go only to login handling, so the subclass's onErrorResult never sees
    // them.
    if (error.getErrorCode() == NOT_LOGIN_CODE) {
      // handle User to login
      handleNotLogin(error);
    } else {
      onErrorResult(error);
    }
  }

  /**
   * The error argument is not read. The steps run in a fixed order: clear stored auth, show the
   * login prompt toast, then launch login.
   */
  protected final void handleNotLogin(ErrorResult error) {
    if (activity != null) {
      authInfo.clearAuth();
      activity.showToast("请登录后再进行此操作");
      LoginLauncher.launchLogin(activity);
    }
  }


  protected abstract void onErrorResult(ErrorResult error);

}
