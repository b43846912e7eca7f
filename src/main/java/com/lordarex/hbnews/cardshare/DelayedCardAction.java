/*
 * Runnable that, when run, asks the fragment to show its share popup with the view, position,
 * flag, card and type captured at construction. Any exception thrown while showing it is caught
 * and dropped, so a failed show never reaches whoever runs this task.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;

class DelayedCardAction implements Runnable  {
    final FriendRedpaperFragment outer;
    final MartianActivity activity;
    final View view;
    final int position;
    final boolean flag;
    final RedpaperCard card;
    final int type;

    DelayedCardAction(FriendRedpaperFragment friendRedpaperFragment, MartianActivity martianActivity, View targetView, int pos, boolean shareFlag, RedpaperCard redpaperCard, int i)  {
        outer = friendRedpaperFragment;
        activity = martianActivity;
        view = targetView;
        position = pos;
        flag = shareFlag;
        card = redpaperCard;
        type = i;
    }

    @Override
    public void run()
    {
        try
        {
            // A caught exception leaves no trace: the popup simply does not appear, and nothing is
            // logged or retried.
            outer.showSharePopup(activity, view, position, flag, this.card, this.type);
            return;
        }
        catch (Exception ignored)
        {
            return;
        }
    }
}
