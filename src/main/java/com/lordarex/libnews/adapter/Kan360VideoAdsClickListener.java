/*
 * Click handler for video-list rows: forwards the click and the bound item to the adapter's
 * listener, then marks the item read without refreshing the adapter.
 */
package com.lordarex.libnews.adapter;

import android.view.View;

import com.lordarex.libnews.response.video.Kan360Video;

class Kan360VideoAdsClickListener implements View.OnClickListener {


	final Kan360Video video;
	final Kan360VideoAdapter adapter;

	Kan360VideoAdsClickListener(Kan360VideoAdapter adapter, Kan360Video video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		adapter.exposureListener.onItemClick(v, video);
		video.setReadBefore(true);
	}

}
