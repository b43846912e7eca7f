/*
 * Runnable that, when run, asks the fragment to show its activation hint for the captured view,
 * position and item id, catching and dropping any exception so the runner never sees it.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DelayedViewTask implements Runnable  {
    final FriendRedpaperFragment outer;
    final MartianActivity activity;
    final View view;
    final int position;
    /**
     * Kept as a boxed Long and passed on unchanged, so a null id reaches showActiveHint as it is.
     */
    final Long itemId;

    DelayedViewTask(FriendRedpaperFragment friendRedpaperFragment, MartianActivity martianActivity, View targetView, int pos, Long id)  {
        outer = friendRedpaperFragment;
        activity = martianActivity;
        view = targetView;
        position = pos;
        itemId = id;
    }

    @Override
    public void run()
    {
        try
        {
            outer.showActiveHint(activity, view, position, itemId);
            return;
        }
        catch (Exception ignored)
        {
            return;
        }
    }
}
