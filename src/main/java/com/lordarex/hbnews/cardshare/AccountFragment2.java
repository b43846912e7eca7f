/*
 * Shows the signed-in user's avatar and nickname above two settings rows, one for rating the app
 * and one that opens the about screen. When the view is created while logged in, the account is
 * fetched through WithdrawHelper, and AccountLoadCallback calls refreshAccountView whether the
 * fetch succeeds or fails. When logged out, the header is filled in at once. Tapping the avatar or
 * the nickname opens the account detail screen if logged in, and the login flow otherwise.
 */
package com.lordarex.hbnews.cardshare;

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
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.helper.WithdrawHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment2 extends MartianFragment implements View.OnClickListener {

  private View rateView;
  private View wxGroupView;
  /**
   * Holds the user last read from the auth manager's cache by refreshAccountView; it is replaced
   * on each logged-in refresh.
   */
  private MartianRPUser account;

  private CircleImageView avatarImage;
  private TextView nicknameText;
  private TextView inviteCodeText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.martian_fragment_account_hide, null);

    avatarImage = (CircleImageView) v.findViewById(R.id.tv_account_image);
    avatarImage.setOnClickListener(this);

    nicknameText = (TextView) v.findViewById(R.id.ac_nickname);
    nicknameText.setOnClickListener(this);

    // No shown path makes this visible; refreshAccountView only hides it when logged out.
    inviteCodeText = (TextView) v.findViewById(R.id.ac_invitecode);

    rateView = v.findViewById(R.id.lv_setting_rate);
    rateView.setOnClickListener(this);

    wxGroupView = v.findViewById(R.id.lv_setting_wxgroup);
    wxGroupView.setOnClickListener(this);
    // A long press on this row clears the global test-mode flag, which SplashAdsFragment reads to
    // pick its ads endpoint.
    wxGroupView.setOnLongClickListener(new AccountLongClickListener(this));

    // While logged in, the avatar and nickname keep their layout defaults until the fetch callback
    // fires.
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      loadAccount();
    } else {
      refreshAccountView();
    }
    return v;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // The avatar and the nickname lead to the same action, and the login check is made again at
      // tap time.
      case R.id.tv_account_image:
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
          getMartianActivity().startActivityForResult(MartianAccountDetailActivity.class, 10002);
        } else {
          LoginLauncher.launchLogin(getMartianActivity());
        }
        break;

      case R.id.ac_nickname:
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
          getMartianActivity().startActivityForResult(MartianAccountDetailActivity.class, 10002);
        } else {
          LoginLauncher.launchLogin(getMartianActivity());
        }
        break;

      case R.id.lv_setting_wxgroup:
        startActivity(MartianAboutActivity.class);
        break;

      case R.id.lv_setting_rate:
        // The GoogleMarket implementation is set before rateNow so the rating prompt opens in that
        // store.
        org.codechimp.apprater.AppRater.setMarket(new org.codechimp.apprater.GoogleMarket());
        org.codechimp.apprater.AppRater.rateNow(getMartianActivity());
        break;

      default:
        break;
    }
  }

  public void refreshAccountView() {
    // The fetch callback can arrive after the activity has gone away, so the refresh stops here
    // instead of touching views of a closing screen.
    if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
      return;
    }
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      // The header is built from the auth manager's cached user, not from the account the fetch
      // returned.
      account = MartianConfigSingleton.getInstance().rpAuthManager.getUser();
      if (account != null) {
        if (!StringUtil.isEmpty(account.getHeader())) {
          // The same default drawable fills all three entries of the array, so any fallback image
          // is the default avatar.
          ConfigSingleton.displayImage(account.getHeader(), avatarImage, new int[]{R.drawable.default_header,R.drawable.default_header,R.drawable.default_header});
        } else {
          avatarImage.setImageResource(R.drawable.default_header);
        }
        if (!StringUtil.isEmpty(account.getNickname())) {
          nicknameText.setText(account.getNickname());
        } else {
          nicknameText.setText("我的昵称");
        }
      } else {
        avatarImage.setImageResource(R.drawable.default_header);
        nicknameText.setText("我的昵称");
      }
    } else {
      // Logged out: the header shows "Tap to log in" and the default avatar, and the invite code
      // is hidden.
      nicknameText.setText("点击登录");
      //默认头像
      avatarImage.setImageResource(R.drawable.default_header);
      //隐藏邀请码
      inviteCodeText.setVisibility(View.GONE);
    }
  }

  private void loadAccount() {
    WithdrawHelper.fetchAccount(getMartianActivity(), new AccountLoadCallback(this));
  }
}
