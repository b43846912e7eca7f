package com.lordarex.libcomm.listener;

import com.lordarex.libcomm.result.ErrorResult;

/**
 * Receives the outcome of a request run for someone else, with the same hooks as DataTask.
 */
public interface DataListener {

	boolean onPreDataRecieved(Object data);

	void onDataReceived(Object data);

	void onResultError(ErrorResult errorResult);

	void onLoading(boolean loading);
}
