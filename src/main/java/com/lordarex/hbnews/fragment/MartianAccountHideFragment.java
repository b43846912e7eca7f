/*
 * Fills an account header with the avatar and nickname of the logged-in user, or with defaults and
 * a login prompt when no one is logged in. onCreateView binds the views. When logged in, it
 * refreshes the account through MartianAccountUtils and renders in the callbacks; when logged out,
 * it renders at once. Taps on the avatar or nickname open the account detail screen when logged in
 * and a login dialog otherwise, and the settings row opens the about screen. setStatus reads login
 * state and the user from MartianConfigSingleton on each call, so it can be called again whenever
 * that state changes.
 */
package com.lordarex.hbnews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianAboutActivity;
import com.lordarex.hbnews.activity.MartianAccountDetailActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.utils.MartianAccountUtils;
import com.lordarex.rpcard.utils.MartianLoginActivityBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

public class MartianAccountHideFragment extends MartianFragment implements View.OnClickListener{
	private CircleImageView headaccountImageView;
	private TextView ac_nickname,ac_invitecode;
	private MartianRPUser miUser;
	private View lv_setting_wxgroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.martian_fragment_account_hide,null);

		//user-header setting
		headaccountImageView = (CircleImageView) view.findViewById(R.id.tv_account_image);
		headaccountImageView.setOnClickListener(this);

		ac_nickname = (TextView) view.findViewById(R.id.ac_nickname);
		ac_nickname.setOnClickListener(this);

		ac_invitecode = (TextView) view.findViewById(R.id.ac_invitecode);

		lv_setting_wxgroup = view.findViewById(R.id.lv_setting_wxgroup);
		lv_setting_wxgroup.setOnClickListener(this);
		lv_setting_wxgroup.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press clears the shared ConfigSingleton.testMode flag. Returning false
				// leaves the press unconsumed, so the ordinary click, which opens the about
				// screen, can still follow on release.
				ConfigSingleton.testMode = false;
				return false;
			}
		});
		// When logged in, the views stay unfilled until the account update answers. Success and
		// error both end in setStatus, so the header is filled either way.
		if (MartianConfigSingleton.getWXInstance().isLogin()){
			getRpAccount();
		} else {
			setStatus();
		}
		return view;
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_account_image:
				if (MartianConfigSingleton.getWXInstance().isLogin()) {
					// Avatar and nickname taps take the same branch with the same request code,
					// 10002.
					getMartianActivity().startActivityForResult(MartianAccountDetailActivity.class,10002);
				} else{
					MartianLoginActivityBuilder.buildLoginDialog(getMartianActivity());
				}
				break;

			case R.id.ac_nickname:
				if (MartianConfigSingleton.getWXInstance().isLogin()) {
					getMartianActivity().startActivityForResult(MartianAccountDetailActivity.class,10002);
				} else{
					MartianLoginActivityBuilder.buildLoginDialog(getMartianActivity());
				}
				break;

			case R.id.lv_setting_wxgroup:
				startActivity(MartianAboutActivity.class);
				break;

			default:
				break;
		}
	}

	public void setStatus() {
		// The asynchronous account callback also calls this method, so it returns early when the
		// hosting activity is gone or finishing instead of touching the views of a closing screen.
		if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
			return;
		}
		if (MartianConfigSingleton.getWXInstance().isLogin()){
			miUser = MartianConfigSingleton.getWXInstance().rpUserMgr.getUser();
			if(miUser!=null) {
				// An empty header URL falls back to the default avatar, and displayImage gets that
				// same default in each of the three slots of its array.
				if(!StringUtil.isNull(miUser.getHeader())) {
					ConfigSingleton.displayImage(miUser.getHeader(),headaccountImageView, new int[]{
							R.drawable.default_header, R.drawable.default_header, R.drawable.default_header});
				} else {
					headaccountImageView.setImageResource(R.drawable.default_header);
				}

				if(!StringUtil.isNull(miUser.getNickname())) {
					ac_nickname.setText(miUser.getNickname());
				} else {
					ac_nickname.setText("我的昵称");
				}
			} else {
				// When logged in but with no stored user object, the header shows the default
				// avatar and placeholder nickname, the same as for an empty nickname above.
				headaccountImageView.setImageResource(R.drawable.default_header);
				ac_nickname.setText("我的昵称");
			}
		} else {
			// When logged out, the nickname text becomes the login prompt and the invite code row
			// is hidden.
			ac_nickname.setText("点击登录");
			headaccountImageView.setImageResource(R.drawable.default_header);
			ac_invitecode.setVisibility(View.GONE);
		}
	}

	private void getRpAccount() {

		// onErrorResult also calls setStatus, so a failed refresh still renders from whatever user
		// the manager already holds.
		MartianAccountUtils.updateAccount(getMartianActivity(),
				new MartianAccountUtils.onAccountUpdateListener() {

					@Override
					public void onDataReceived(MartianRPAccount rpAccount) {
						setStatus();
					}

					@Override
					public void onErrorResult(ErrorResult errorResult) {
						setStatus();
					}
				});
	}

}
