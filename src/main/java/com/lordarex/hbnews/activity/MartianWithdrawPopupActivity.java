/*
 * Shows a two-button choice as a plain Activity, one button for Alipay and one for Weixin. The
 * withdraw type comes from saved state or the intent, defaults to 20001 and is saved again on
 * recreation. The click handlers are built with this activity, which holds withdrawType in a
 * package-visible field.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;

public class MartianWithdrawPopupActivity extends Activity{
	
	int withdrawType = 20001;

	
	/**
	 * The caller must be a MartianActivity, because this uses its startActivity(Class, Bundle)
	 * helper; no result is expected.
	 */
	public static void launch(MartianActivity activity, int withdrawType) {
		Bundle bundle = new Bundle();
		bundle.putInt("INTENT_WITHDRAW_TYPE", withdrawType);
		activity.startActivity(MartianWithdrawPopupActivity.class, bundle);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(
				"INTENT_WITHDRAW_TYPE", withdrawType);	
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.martian_withdraw_dialog);
		
		if (savedInstanceState != null) {
			withdrawType = savedInstanceState
					.getInt("INTENT_WITHDRAW_TYPE");
		} else {
			withdrawType = getIntent().getIntExtra(
					"INTENT_WITHDRAW_TYPE",
					20001);
		}		

		View alipayButton = findViewById(R.id.withdraw_alipay);
		View weixinButton = findViewById(R.id.withdraw_weixin);
		alipayButton.setOnClickListener(new WithdrawPopupAlipayClick(this));
		weixinButton.setOnClickListener(new WithdrawPopupWeixinClick(this));

	}


}
