/*
 * Loads a Kan360 video page and reports the outcome to the view of the owning VideoAdsPresenter.
 * The view gets the list on success, an error tip on failure, and a loading message when the
 * loader asks for one.
 */
package com.lordarex.hbnews.libnews;

import com.lordarex.hbnews.R;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libnews.loader.video.Kan360VideoLoader;
import com.lordarex.libnews.response.video.Kan360VideoList;

class Kan360VideoTask extends Kan360VideoLoader {
	final VideoAdsPresenter presenter;

	Kan360VideoTask(VideoAdsPresenter p) {
		super();
		presenter = p;
	}

	@Override
	public void onDataReceived(Kan360VideoList result) {
		showVideoList(result);
	}

	public void showVideoList(Kan360VideoList videoList) {
		presenter.mView.stopLoading();
		// Loading stops for every result, but the list reaches the view only when it and its res
		// entries are non-null.
		if (videoList != null && videoList.getRes() != null) {
			presenter.mView.returnVideosListData(videoList);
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
