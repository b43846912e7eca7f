/*
 * Loads a DongFang video page through its base loader and passes the outcome to the view of the
 * owning VideoAdsPresenter. On success the view gets the list converted to a Kan360VideoList, on
 * failure an error tip, and a loading message when the loader asks for one.
 */
package com.lordarex.hbnews.libnews;

import com.lordarex.hbnews.R;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libnews.loader.video.DongFangVideoLoader;
import com.lordarex.libnews.response.video.DongFangVideoList;
import com.lordarex.libnews.response.video.Kan360VideoList;

class DongFangVideoTask extends DongFangVideoLoader {


	final VideoAdsPresenter presenter;

	DongFangVideoTask(VideoAdsPresenter p) {
		super();
		presenter = p;
	}

	/**
	 * The loader hands over an Object, and the cast assumes it is a DongFangVideoList.
	 */
	@Override
	public void onDataReceived(Object result) {
		showVideoList((DongFangVideoList) result);
	}

	public void showVideoList(DongFangVideoList videoList) {
		presenter.mView.stopLoading();
		// Loading stops for every result, but the view gets new items only when the list and its
		// data are both non-null.
		if (videoList != null && videoList.getData() != null) {
			Kan360VideoList kanVideoList = videoList.toKan360VideoList();
			presenter.mView.returnVideosListData(kanVideoList);
		}
	}

	@Override
	public void onResultError(ErrorResult e) {
		presenter.mView.showErrorTip(e.getErrorMsg());
	}

	@Override
	protected void showLoading(boolean show) {
		if (show) {
			presenter.mView.showLoading(this.presenter.mContext.getString(R.string.loading));
		}
	}
}
