/*
 * Adds two user action codes, 101 and 102, to JCUserAction.
 */
package com.lordarex.libvideoplayer;

public interface JCUserActionStandard extends JCUserAction {

    int ON_CLICK_START_THUMB = 101;

    int ON_CLICK_BLANK = 102;

}
