package com.lordarex.libcomm.task;

import android.os.Handler;
import android.os.Looper;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs doInBackground off the main thread and hands its result back on the main thread:
 * showLoading(false), then onPreDataRecieved and, when that returns true, onDataReceived for a
 * DataResult, or onResultError for an ErrorResult. showLoading(true) is called on the calling
 * thread before the work starts. execute runs tasks one after another, executeParallel at once.
 */
public abstract class DataTask<Params, Data> {

	private static final ThreadFactory DAEMON_THREADS = new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "DataTask");
			thread.setDaemon(true);
			return thread;
		}
	};

	private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(DAEMON_THREADS);

	private static final Executor PARALLEL_EXECUTOR = Executors.newCachedThreadPool(DAEMON_THREADS);

	/**
	 * Runs on a background thread.
	 */
	protected abstract Result doInBackground(Params params);

	/**
	 * Subclasses reject unusable data by returning false, which drops it without a callback.
	 */
	public boolean onPreDataRecieved(Data data) {
		return true;
	}

	public abstract void onDataReceived(Data data);

	public void onResultError(ErrorResult errorResult) {
	}

	protected abstract void showLoading(boolean show);

	public void execute(Params params) {
		start(SERIAL_EXECUTOR, params);
	}

	public void executeParallel(Params params) {
		start(PARALLEL_EXECUTOR, params);
	}

	private void start(Executor executor, final Params params) {
		showLoading(true);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Result result;
				try {
					result = doInBackground(params);
				} catch (RuntimeException e) {
					result = new ErrorResult(-1, e.toString());
				}
				final Result finalResult = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						deliver(finalResult);
					}
				});
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void deliver(Result result) {
		showLoading(false);
		if (result instanceof DataResult) {
			Data data = ((DataResult<Data>) result).getData();
			if (onPreDataRecieved(data)) {
				onDataReceived(data);
			}
		} else if (result instanceof ErrorResult) {
			onResultError((ErrorResult) result);
		}
	}
}
