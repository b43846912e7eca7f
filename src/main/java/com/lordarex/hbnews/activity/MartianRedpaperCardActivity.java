/*
 * Hosts the friend red paper fragment under a titled toolbar and relays activity results to it.
 * The fragment is reused by tag after recreation and created only when absent. Request codes 10104
 * and 10103 go to the QQ API instance. 10001 with RESULT_OK reloads friend cards and then own
 * cards, and 10006 with RESULT_OK refreshes the cards.
 */
package com.lordarex.hbnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.cardshare.FriendRedpaperFragment;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libqq.QQAPIInstance;

public class MartianRedpaperCardActivity extends MartianActivity {

  private FriendRedpaperFragment inviteFriendFragment;

  private FrameLayout fragmentContainer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_invite_friend);
    handleTransparentSystemBar(true);
    setBackable(true);
    View toolbar = findViewById(R.id.alihb_users_action_bar);
    if (toolbar != null) {
      toolbar.setVisibility(View.VISIBLE);
      TextView textView = (TextView) toolbar.findViewById(R.id.tv_reading_title);
      textView.setText("偷好友红包");
    }
    fragmentContainer = (FrameLayout) findViewById(R.id.invite_friend_fragment_container);
    // Looking up by tag first keeps the fragment the manager restored in the container, instead of
    // adding a second copy.
    inviteFriendFragment = (FriendRedpaperFragment) getSupportFragmentManager()
        .findFragmentByTag("invite_friend_fragment");

    if (inviteFriendFragment == null) {
      inviteFriendFragment = FriendRedpaperFragment.newInstance();
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.invite_friend_fragment_container, inviteFriendFragment, "invite_friend_fragment")
          .commit();
    }

  }

  public void onBackClick(View view) {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The QQ codes are forwarded whatever the result code, while the card branches need RESULT_OK.
    // super still runs for every code afterwards.
    if (requestCode == 10104 ||
        requestCode == 10103) {
      QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
    } else if (requestCode == 10001 &&
        resultCode == RESULT_OK) {
      if (inviteFriendFragment != null) {
        inviteFriendFragment.loadFriendCards();
        inviteFriendFragment.loadMyCards();
      }
    } else if (requestCode == 10006 &&
        resultCode == RESULT_OK) {
      if (inviteFriendFragment != null) {
        inviteFriendFragment.refreshCards();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

}
