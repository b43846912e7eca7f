/*
 * Hosts a WithdrawListFragment for a withdraw type string ("MONEY" or "DEPOSIT" from the shown
 * caller) and a guideToRate flag. Both values come from saved state or the intent. After
 * recreation the fragment is found by its tag and reused; otherwise a new one is created with an
 * OrderListShareListener and added to the container.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.fragment.WithdrawListFragment;

public class MartianWithdrawOrderListActivity extends MartianActivity {

	private WithdrawListFragment listFragment;
	private FrameLayout fragmentContainer;

	private boolean guideToRate = false;
	private String withdrawType = "";

	/**
	 * Starts the list without expecting a result; guideToRate is passed through to the fragment.
	 */
	public static void launch(MartianActivity activity, String withdrawType, boolean guideToRate) {
		Bundle bundle = new Bundle();
		bundle.putString("WITHDRAW_TYPE", withdrawType);
		bundle.putBoolean("WITHDRAW_GUIDE_TO_RATE", guideToRate);
		activity.startActivity(MartianWithdrawOrderListActivity.class, bundle);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("WITHDRAW_TYPE", withdrawType);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.martian_activity_withdraw_order_list);

        handleTransparentSystemBar(true);

		handleTransparentSystemBar(true);
		if (savedInstanceState != null) {
			withdrawType = savedInstanceState.getString("WITHDRAW_TYPE");
			guideToRate = savedInstanceState.getBoolean("WITHDRAW_GUIDE_TO_RATE");
		} else {
			withdrawType = getIntent().getStringExtra("WITHDRAW_TYPE");
			guideToRate = getIntent().getBooleanExtra("WITHDRAW_GUIDE_TO_RATE", false);
		}
		fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
		// The fragment manager restores fragments on recreation, so looking up by tag first
		// prevents a second copy from being added.
		listFragment = (WithdrawListFragment) getSupportFragmentManager().findFragmentByTag("withdraw_list_fragment");
		if(listFragment == null){
			listFragment = WithdrawListFragment.newInstance(withdrawType, guideToRate, new OrderListShareListener(this));
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, listFragment, "withdraw_list_fragment").commit();
		}
	}

}
