/*
 * Withdrawal rank screen with three order-list tabs, one for each withdrawal kind, opened on the
 * tab that matches the type passed in. launch puts the type in a bundle and onCreate reads it from
 * saved state or the intent. onSaveInstanceState writes it back so a recreated activity reopens on
 * the same tab.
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
import com.lordarex.rpcard.fragment.WithdrawOrdersFragment;

public class MoneyWithdrawRankListActivity extends MartianActivity {
  /**
   * Withdrawal type code. It is 0 when no value is supplied, and an unknown value opens the same
   * tab as 0.
   */
  private int withdrawType = 0;

  /**
   * Page order differs from the order of fragment arguments: page 0 holds newInstance(2), page 1
   * holds newInstance(0) and page 2 holds newInstance(1).
   */
  private Fragment[] fragments = new Fragment[] { 
      createSavingsFragment(),
      createInstantFragment(),
      createChangeFragment()
      };

  public static void launch(MartianActivity activity, int withdrawType) {
    Bundle bundle = new Bundle();
    // Stored under the same key that onCreate reads back from the intent and from saved state.
    bundle.putInt("WITHDRAW_TYPE", withdrawType);
    activity.startActivity(MoneyWithdrawRankListActivity.class, bundle);
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("WITHDRAW_TYPE", this.withdrawType);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_grab_rank_list);
    setBackable(true);
    
    // Saved state is used on recreation. The intent extra is read only on a fresh start and
    // defaults to 0.
    if (savedInstanceState != null) {
      this.withdrawType = savedInstanceState.getInt("WITHDRAW_TYPE");
    } else {
      this.withdrawType = getIntent().getIntExtra("WITHDRAW_TYPE", 0);
    }

    View actionBarView = findViewById(R.id.alihb_users_action_bar);
    actionBarView.setVisibility(View.VISIBLE);
    TextView titleTextView = (TextView) actionBarView.findViewById(R.id.tv_reading_title);
    titleTextView.setText("提现风云榜");
    
    ViewPager pager = (ViewPager) findViewById(R.id.lb_content);
    pager.setOffscreenPageLimit(2);
    pager.setAdapter(new WithdrawRankPagerAdapter(
        getSupportFragmentManager()));
    PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    tabs.setViewPager(pager);
    // Each type selects the page whose fragment was built with the same argument. Type 0 goes to
    // page 1 (newInstance(0)), type 1 to page 2 (newInstance(1)) and type 2 to page 0
    // (newInstance(2)). Any other value falls back to page 1.
    switch(withdrawType) {
      case 0:
        pager.setCurrentItem(1);
        break;
      case 1:
        pager.setCurrentItem(2);
        break;
      case 2:
        pager.setCurrentItem(0);
        break;
      default:
        pager.setCurrentItem(1);
        break;
    }
  }

  protected WithdrawOrdersFragment createInstantFragment() {
    return WithdrawOrdersFragment.newInstance(0);
  }
  
  protected WithdrawOrdersFragment createChangeFragment() {
    return WithdrawOrdersFragment.newInstance(1);
  }

  protected WithdrawOrdersFragment createSavingsFragment() {
    return WithdrawOrdersFragment.newInstance(2);
  }
  
  public class WithdrawRankPagerAdapter extends FragmentPagerAdapter {
    public WithdrawRankPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int index) {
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
   * Labels follow page positions, not fragment arguments, so position 0's label sits on the
   * fragment built with argument 2. Indexes outside 0..2 throw.
   */
  public String getTabTitle(int index) {
    if (index == 0) {
      return "秒提提现";
    } else if (index == 1) {
      return "零钱提现";
    } else if (index == 2) {
      return "储蓄提现";
    }
    throw new IllegalStateException("Unspecified fragment title.");
  }

  public void onBackClick(View view) {
    finish();
  }
}
