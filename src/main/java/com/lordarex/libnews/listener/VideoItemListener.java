package com.lordarex.libnews.listener;

import com.lordarex.libnews.response.video.Kan360Video;

/**
 * The video list adapter's name for OnVideoItemClickListener on videos.
 */
public interface VideoItemListener extends OnVideoItemClickListener<Kan360Video> {
}
