/*
 * Tip click listener that has the fragment start the withdrawal rank list activity, whichever tip
 * position was clicked.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.activity.MoneyWithdrawRankListActivity;
import com.lordarex.rpcard.ui.TipsTextSwitcher;

class WithdrawOrderListOpener implements TipsTextSwitcher.OnTipClickListener  {
        final FriendRedpaperFragment outer;

        WithdrawOrderListOpener(FriendRedpaperFragment friendRedpaperFragment)  {
            outer = friendRedpaperFragment;
        }

    @Override
    public void onTipClick(int position) {
        // The position argument does not affect the result, so every tip opens the same screen.
        outer.startActivity(MoneyWithdrawRankListActivity.class);
}
}
