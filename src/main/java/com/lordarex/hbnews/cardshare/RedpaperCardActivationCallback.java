/*
 * Activation request bound to the fragment. On success it posts a success dialog, then reloads the
 * friend cards and the user's own cards. On an error result it shows the error message as a toast,
 * and showLoading is left empty.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.ActiveRedpaperCardTask;
import com.lordarex.rpcard.response.RedpaperCard;

class RedpaperCardActivationCallback extends ActiveRedpaperCardTask {
    final FriendRedpaperFragment outer;

    RedpaperCardActivationCallback(FriendRedpaperFragment fragment, MartianActivity martianActivity)  {
        super(martianActivity);
        outer = fragment;
    }

    @Override
    public void onDataReceived(RedpaperCard
    data) {
        // Forwards to onCardActivated, which ignores the card itself and works only from fragment
        // state.
        onCardActivated((RedpaperCard) data);
    }

    @Override
    protected void onErrorResult(ErrorResult
    error) {
        outer.showToast(error.getErrorMsg());
    }

    public void onCardActivated(RedpaperCard
    card) {
        outer.postSuccessDialog(outer.getMartianActivity(), outer.tipsSwitcher, "成功激活红包卡", "偷红包模式开启", false);
        // The friend list is reloaded before the user's own cards; both follow the dialog being
        // posted.
        outer.loadFriendCards();
        outer.loadMyCards();
    }

    @Override
    protected void showLoading(boolean
    show) {
    }
}
