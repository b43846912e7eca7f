/*
 * Wraps a MimoWorker's container as a list view. destroy runs the base teardown first, then
 * recycles the worker's inner object and only prints any exception.
 */
package com.lordarex.hbnews.libnews;

import com.lordarex.android.miads.MimoWorker;
import com.lordarex.libnews.base.ViewWrapper;

public class MimoNativeViewWrapper extends ViewWrapper {
	private MimoWorker worker;

	public MimoNativeViewWrapper(MimoWorker worker) {
		super(worker.getContainer());
		this.worker = worker;
	}

	@Override
	public boolean isRecycled() {
		return super.isRecycled();
	}

	@Override
	public void destroy() {
		super.destroy();
		try {
			worker.getWorker().recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
