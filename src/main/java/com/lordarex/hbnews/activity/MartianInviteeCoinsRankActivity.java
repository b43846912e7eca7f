/*
 * Shows the invitee coins ranking by hosting a single InviteeCoinsRankFragment in the
 * withdraw-order-list layout, with a transparent system bar and back navigation turned on.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.fragment.InviteeCoinsRankFragment;

public class MartianInviteeCoinsRankActivity extends MartianActivity {

  private InviteeCoinsRankFragment rankFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_withdraw_order_list);
    handleTransparentSystemBar(true);
    setBackable(true);
    // Looking the fragment up by tag first lets a recreated activity reuse the instance the
    // manager restored, so a second copy is never stacked in the container.
    rankFragment = (InviteeCoinsRankFragment) getSupportFragmentManager().findFragmentByTag("invitee_coins_rank_fragment");
    if (rankFragment == null) {
      rankFragment = new InviteeCoinsRankFragment();
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragmentContainer, rankFragment, "invitee_coins_rank_fragment")
          .commit();
    }

  }

}
