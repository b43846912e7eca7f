/*
 * Hosts the mission center fragment under a titled toolbar and keeps an integer mission type
 * across recreation. The type comes from saved state when there is one, otherwise from the intent
 * extra, defaulting to 0. It is handed to a newly created fragment as an argument under the same
 * key. Any RESULT_OK result starts an account fetch whose callback is given the original request
 * code.
 */
package com.lordarex.hbnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.cardshare.MissionCenterFragment;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.helper.WithdrawHelper;

public class MartianMissionCenterActivity extends MartianActivity {

  MissionCenterFragment missionCenterFragment;

  private FrameLayout fragmentContainer;

  private int missionType = 0;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saving missionType here lets onCreate restore it before it looks at the intent, e.g. a type
    // of 2 read from the intent survives recreation.
    outState.putInt("INTENT_MISSION_CENTER", missionType);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mission_center);
    handleTransparentSystemBar(true);
    setBackable(true);

    if(savedInstanceState != null) {
      missionType = savedInstanceState.getInt("INTENT_MISSION_CENTER");
    } else {
      missionType = getIntent().getIntExtra("INTENT_MISSION_CENTER", 0);
    }
    View toolbar = findViewById(R.id.alihb_users_action_bar);
    if (toolbar != null) {
      toolbar.setVisibility(View.VISIBLE);
      TextView textView = (TextView) toolbar.findViewById(R.id.tv_reading_title);
      textView.setText("任务中心");
    }

    fragmentContainer = (FrameLayout) findViewById(R.id.mission_fragment_container);
    missionCenterFragment = (MissionCenterFragment) getSupportFragmentManager()
        .findFragmentByTag("mission_center_fragment");


    // Arguments are set only on a new fragment. A fragment found by tag was restored by the
    // manager together with the bundle it was first given.
    if (missionCenterFragment == null) {
      missionCenterFragment = MissionCenterFragment.newInstance();
      Bundle bundle = new Bundle();
      bundle.putInt("INTENT_MISSION_CENTER", missionType);
      missionCenterFragment.setArguments(bundle);
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.mission_fragment_container, missionCenterFragment, "mission_center_fragment")
          .commit();
    }

  }

  public void onBackClick(View view) {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      loadResult(requestCode);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  private void loadResult(int requestCode) {
    WithdrawHelper.fetchAccount(this,
        new MissionAccountCallback(this, requestCode));
  }
}
