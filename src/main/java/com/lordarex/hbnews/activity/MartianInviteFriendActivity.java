/*
 * Hosts the invite-friend fragment and passes activity results on. QQ request codes go to the QQ
 * API instance; a successful result for request code 10001 makes the fragment reload its inviter
 * info and invite code.
 */
package com.lordarex.hbnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.cardshare.InviteFriendFragment;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libqq.QQAPIInstance;

public class MartianInviteFriendActivity extends MartianActivity {

  private InviteFriendFragment inviteFriendFragment;
  private FrameLayout fragmentContainer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_invite_friend);
    setBackable(true);
    setBackable(true);
    fragmentContainer = (FrameLayout) findViewById(R.id.invite_friend_fragment_container);
    // Reusing a fragment already restored under this tag keeps a recreated screen from adding a
    // duplicate, and keeps the field pointing at the fragment that is shown.
    inviteFriendFragment = (InviteFriendFragment) getSupportFragmentManager().findFragmentByTag("invite_friend_fragment");
    if (inviteFriendFragment == null) {
      inviteFriendFragment = InviteFriendFragment.newInstance();
      getSupportFragmentManager().beginTransaction()
        .add(R.id.invite_friend_fragment_container, inviteFriendFragment, "invite_friend_fragment").commit();
    }
  }

  public void onBackClick(View view) {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // QQ share and login results go to the QQ API
    if (requestCode == 10104 || requestCode == 10103) {
      QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
    } else if (requestCode == 10001 && resultCode == RESULT_OK) {
      if (inviteFriendFragment != null) {
        inviteFriendFragment.loadInviterInfo();
        inviteFriendFragment.refreshMyInviteCode();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

}
