/*
 * Shows a payout amount and asks the user to share before the payout is reported as done. onCreate
 * reads forceShareId and shareMoney (in cents) from the intent and finishes when the amount is not
 * positive; a recreated instance finishes at once. The share button records a preference flag for
 * the id and opens the share screen. onResume asks MartianConfigSingleton whether that id counts
 * as shared, and if so it reports an event, sets RESULT_OK and finishes.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.utils.PreferenceUtil;
import com.lordarex.rpauth.util.MoneyFormatter;

public class MartianWithdrawForceShareActivity extends MartianActivity {

	private TextView moneyText;
	/**
	 * Identifies the share; it builds the preference key and is the id passed to isRedpaperShared.
	 */
	private long forceShareId = 0;

	private int shareMoney = 0;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("INTENT_WITHDRAW_FORCE_SHARE",
				forceShareId);
		outState.putInt("INTENT_WITHDRAW_SHARE_MONEY",
				shareMoney);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.martian_activity_withdraw_force_share);
		if (savedInstanceState != null) {
			finish();
			return;
		} else {
			if (savedInstanceState != null) {
				forceShareId = savedInstanceState
						.getLong("INTENT_WITHDRAW_FORCE_SHARE");
				shareMoney = savedInstanceState
						.getInt("INTENT_WITHDRAW_SHARE_MONEY");
			} else {
				forceShareId = getIntent().getLongExtra(
						"INTENT_WITHDRAW_FORCE_SHARE", 0);
				shareMoney = getIntent().getIntExtra(
						"INTENT_WITHDRAW_SHARE_MONEY", 0);
			}
			if (shareMoney <= 0) {
				finish();
			}

			View actionBar = findViewById(R.id.action_bar);
			TextView actionTxtView = (TextView) actionBar
					.findViewById(R.id.tv_reading_title);

			actionTxtView.setText("分享" + getResources().getString(R.string.app_name));
			moneyText = (TextView) findViewById(R.id.wx_withdraw_money);	
			
			// shareMoney is in cents and is formatted by MoneyFormatter for display.
			moneyText.setText("提现金额： " + MoneyFormatter.format(shareMoney) + "元");
		}
	}

	public void onWeixinShareClick(View view) {
		this.saveShareRecord(forceShareId);
		showToast("分享成功后返回红包头条查看结果");
		MartianShareWithImageActivity.launch(this, 30002);
	}

	/**
	 * Stores true under "rp_share_" plus the id, e.g. id 42 gives "rp_share_42"; it is written
	 * before the share screen opens.
	 */
	public void saveShareRecord(long shareId) {
		PreferenceUtil.put(this, "rp_share_"
				+ shareId, true);

	}
	

	/**
	 * Runs again when the user returns from the share screen, which is when the shared check can
	 * first succeed.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (MartianConfigSingleton.getInstance().isRedpaperShared(forceShareId)) {
			showToast("分享成功，提现请求发送中");
			StatsTracker
					.reportSimpleEvent(this, "withdraw_success");
			setResult(RESULT_OK);
			finish();
		}
	}

	public void onBackClick(View view) {
		finish();
	}	
}
