/*
 * Base for play link requests: reuses the shared video loader JSON setup with the play link params
 * and Kan360PlayLink as the parsed payload.
 */
package com.lordarex.libnews.loader.video;

import com.lordarex.libnews.request.video.Kan360mp4Params;
import com.lordarex.libnews.response.video.Kan360PlayLink;

public abstract class Kan360PlayLinkLoader
        extends BaseVideoLoader<Kan360mp4Params, Kan360PlayLink> {

    public Kan360PlayLinkLoader() {
        super (Kan360mp4Params.class,
                Kan360PlayLink.class);
    }
}
