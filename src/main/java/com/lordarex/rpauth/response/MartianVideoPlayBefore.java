package com.lordarex.rpauth.response;

/**
 * Reply to the video-playing start: playBefore is true when this video was played before (so no
 * reward is pending); it reads as false when unset.
 */
public class MartianVideoPlayBefore {
  private Boolean playBefore;

  public boolean getPlayBefore() {
    return playBefore != null && playBefore;
  }

  public void setPlayBefore(Boolean playBefore) {
    this.playBefore = playBefore;
  }
}
