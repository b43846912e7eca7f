package com.lordarex.libcomm.listener;

/**
 * Receives the result of an asynchronous request (RPAuth.requestAuth reports the login with it).
 */
public interface ResultListener<T> {
  void onResult(T result);
}
