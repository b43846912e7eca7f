/*
 * Screen with two swipeable rank tabs, a daily rank and an overall money rank, under a fixed title
 * bar. Both fragments are built once with the activity object. The pager adapter hands them out by
 * index, and the tab strip takes its labels from getTabTitle.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.fragment.GrabRankMoneyFragment;
import com.lordarex.rpcard.fragment.RankFragment;

import java.util.Calendar;

public class MoneyRankListActivity extends MartianActivity {

  /**
   * Built in the field initializer, before onCreate runs. Index 0 is the daily tab and index 1 the
   * overall tab, which matches getTabTitle.
   */
  private Fragment[] fragments = new Fragment[] { createDayRankFragment(), createTotalRankFragment() };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_grab_rank_list);
    setBackable(true);
    
    View actionBarView = findViewById(R.id.alihb_users_action_bar);
    actionBarView.setVisibility(View.VISIBLE);
    TextView titleTextView = (TextView) actionBarView.findViewById(R.id.tv_reading_title);
    titleTextView.setText("财富榜");
    
    ViewPager pager = (ViewPager) findViewById(R.id.lb_content);
    // With only two pages, a limit of 2 keeps both fragments attached while the user swipes.
    pager.setOffscreenPageLimit(2);
    pager.setAdapter(new MoneyRankPagerAdapter(
        getSupportFragmentManager()));
    PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    tabs.setViewPager(pager);
    pager.setCurrentItem(0);
  }

  protected RankFragment createDayRankFragment() {
    return RankFragment.newInstance();
  }

  protected GrabRankMoneyFragment createTotalRankFragment() {
    return GrabRankMoneyFragment.newInstance();
  }

  public class MoneyRankPagerAdapter extends FragmentPagerAdapter {
    public MoneyRankPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int index) {
      // Returns the prebuilt instance. Positions stay within 0..1 because getCount reports the
      // array length.
      return fragments[index];
    }

    @Override
    public int getCount() {
      return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int index) {
      return getTabTitle(index);
    }
  }
  
  /**
   * Maps pager positions to tab labels. Any index other than 0, 1 or 2 throws
   * IllegalStateException instead of returning null.
   */
  public String getTabTitle(int index) {
    if (index == 0) {
      return "日榜";
    } else if (index == 1) {
      return "总榜";
    } else if (index == 2) {
      return "总榜";
    }
    throw new IllegalStateException("Unspecified fragment title.");
  }

  public void onBackClick(View view) {
    finish();
  }

  /**
   * Uses the device's local hour, so 10:00 through 23:59 counts as rank time. For example, hour 9
   * gives false and hour 23 gives true.
   */
  public boolean isInRankTime() {
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    return (hour >= 10 && hour < 24);
  }
}
