/*
 * Binds Kan360HttpTask to Kan360mp4Params and the Kan360PlayLink type; abstract, so subclasses
 * handle the parsed link.
 */
package com.lordarex.libnews.task.video;

import com.lordarex.libnews.request.video.Kan360mp4Params;
import com.lordarex.libnews.response.video.Kan360PlayLink;

/**
 * 360视频播放链接请求
 *
 */
public abstract class Kan360PlayLinkTask
        extends Kan360HttpTask<Kan360mp4Params, Kan360PlayLink> {

    public Kan360PlayLinkTask() {
        super(Kan360mp4Params.class, Kan360PlayLink.class);
    }
}
