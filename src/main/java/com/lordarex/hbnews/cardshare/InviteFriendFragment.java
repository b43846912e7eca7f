/*
 * Invite-friends screen. It builds a QR code from the configured invite link, shows the user's
 * invite code and inviter, and starts the inviter and invitee-rank loads. Every share entry first
 * runs checkLogin, which opens login and aborts when logged out. Binding an inviter sends the
 * typed code through a bind task. Background task results come back through showInviter and
 * showBonusDialog, which hop to the UI thread. The QR bitmap lives from onCreateView until
 * onDestroyView recycles it.
 */
package com.lordarex.hbnews.cardshare;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.apptask.share.ShareUtils;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianInviteeCoinsRankActivity;
import com.lordarex.hbnews.activity.MartianShareIncomeActivity;
import com.lordarex.hbnews.activity.MartianShareWithImageActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libzxing.QrcodeActivity;
import com.lordarex.libzxing.ZxingHelper;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.authtask.BindInviterTask;
import com.lordarex.rpcard.authtask.InviteeCoinsRankLoader;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.request.auth.MartianBindInviterParams;
import com.lordarex.rpcard.request.auth.MartianGetInviteeCoinsRankParams;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteFriendFragment extends MartianFragment
    implements View.OnClickListener {

  /**
   * Creates the fragment with no argument bundle; onCreateView reads everything from config and
   * auth state.
   */
  public static InviteFriendFragment newInstance() {
    return new InviteFriendFragment();
  }

  private View wxFriendButton;
  private View wxCircleButton;
  private View qqFriendButton;
  private View qzoneButton;
  private View linkButton;
  private Button bindButton;
  private Button friendIncomeButton;

  /**
   * Package-private because the QQ and Qzone share callbacks pass it as the view for their success
   * dialog.
   */
  ImageView qrcodeImage;

  private EditText inviteCodeInput;

  /**
   * These views are package-private so InviterInfoTask and InviterInfoRunnable can switch between
   * the inviter display and the bind form.
   */
  View bindInviterView;
  View inviterView;
  View bindInviterContainer;
  TextView bindHintText;
  CircleImageView inviterHeader;
  TextView inviterNickname;

  private TextView myInviteCodeText;
  private TextView firstBonusText;
  private Bitmap qrcodeBitmap;
  /**
   * Created in onCreateView and recycled in onDestroyView, so it must not be drawn after the view
   * is destroyed.
   */
  private Bitmap shareQrcodeBitmap;

  View myFriendsView;
  TextView friendNumberText;

  private View shareQrcodeView;
  private MartianRPUser currentUser;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.martian_fragment_invite_friend, null);
    shareQrcodeView = view.findViewById(R.id.fr_share_qrcode);
    qrcodeImage = (ImageView) view.findViewById(R.id.share_qrcode_image);
    inviteCodeInput = (EditText) view.findViewById(R.id.invite_code);
    bindInviterView = view.findViewById(R.id.invite_bind_inviter);
    inviterView = view.findViewById(R.id.inviter_view);
    bindInviterContainer = view.findViewById(R.id.bind_inviter_view);
    bindHintText = (TextView) view.findViewById(R.id.invite_bind_hint);
    inviterHeader = (CircleImageView) view.findViewById(R.id.inviter_header);
    inviterNickname = (TextView) view.findViewById(R.id.inviter_nickname);
    myInviteCodeText = (TextView) view.findViewById(R.id.my_invite_code);
    firstBonusText = (TextView) view.findViewById(R.id.invite_first_bonus);
    // Html.fromHtml turns the font tag into styled text, so the cash amount shows in red.
    firstBonusText.setText(Html.fromHtml(getFirstBonusHtml()));
    wxFriendButton = view.findViewById(R.id.invite_wxfriend);
    wxFriendButton.setOnClickListener(this);
    wxCircleButton = view.findViewById(R.id.invite_wxcircle);
    wxCircleButton.setOnClickListener(this);
    // This entry is the one shown once the QR bitmap is valid, and it also opens the QR screen
    // when tapped.
    shareQrcodeView = view.findViewById(R.id.invite_qrcode);
    shareQrcodeView.setOnClickListener(this);
    qqFriendButton = view.findViewById(R.id.invite_qqfriend);
    qqFriendButton.setOnClickListener(this);
    qzoneButton = view.findViewById(R.id.invite_qzone);
    qzoneButton.setOnClickListener(this);
    linkButton = view.findViewById(R.id.invite_link);
    linkButton.setOnClickListener(this);
    bindButton = (Button) view.findViewById(R.id.invite_bind);
    bindButton.setOnClickListener(this);
    myFriendsView = view.findViewById(R.id.invite_my_friends_view);
    friendNumberText = (TextView) view.findViewById(R.id.invite_friend_number);
    friendIncomeButton = (Button) view.findViewById(R.id.invite_friend_income);
    friendIncomeButton.setOnClickListener(this);
    // The bitmap is built from the invite share link, while the QR screen and the copy action
    // below use the phone invite link.
    shareQrcodeBitmap = ZxingHelper.createQrcode(MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink());
    // If the QR code could not be built, the entry keeps its layout visibility.
    if (shareQrcodeBitmap != null && !shareQrcodeBitmap.isRecycled()) {
      shareQrcodeView.setVisibility(View.VISIBLE);
    }
    // Only the friends section is hidden; the rank load below still runs.
    if(MartianConfigSingleton.getInstance().isEncourageHidden()){
      myFriendsView.setVisibility(View.GONE);
    }
    // Each of these three calls needs a login: the two loaders return early when logged out, and
    // refreshMyInviteCode leaves the text untouched.
    loadInviterInfo();
    refreshMyInviteCode();
    loadInviteeCoinsRank();
    return view;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.invite_qrcode:
        if (checkLogin()) {
          QrcodeActivity.start(getMartianActivity(), "微信扫一扫邀请", MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink());
        }
        break;
      case R.id.invite_bind:
        // Binding does its own login check inside OnBindInviterClick.
        OnBindInviterClick();
        break;
      case R.id.invite_wxfriend:
        if (checkLogin()) {
          MartianShareWithImageActivity.launch(getMartianActivity(), 30001);
        }
        break;
      case R.id.invite_wxcircle: {
        if (checkLogin()) {
          MartianShareIncomeActivity.start(getMartianActivity(), 30002);
        }
        break;
      }
      case R.id.invite_qqfriend: {
        if (checkLogin()) {
          shareToQq();
        }
        break;
      }
      case R.id.invite_qzone: {
        if (checkLogin()) {
          shareToQzone();
        }
        break;
      }
      case R.id.invite_link:
        if (checkLogin()) {
          // API 11 added the content ClipboardManager with ClipData; older releases only have the
          // text-only android.text.ClipboardManager.
          if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager cmb = (ClipboardManager) getMartianActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(
                ClipData.newPlainText("sharelink", MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink()));
          } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getMartianActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink());
          }
          showToast("邀请链接已复制到剪贴板");
        }
        break;
      case R.id.invite_friend_income:
        if (checkLogin()) {
          startActivity(MartianInviteeCoinsRankActivity.class);
        }
        break;
      default:
        break;
    }
  }


  /**
   * When logged out, it starts the login flow and shows "Please log in first", then returns false
   * so the caller skips its action.
   */
  private boolean checkLogin() {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      LoginLauncher.launchLogin(getMartianActivity());
      showToast("请先登录");
      return false;
    }
    return true;
  }
  public String getFirstBonusHtml() {
    return "3.首次邀请好友额外送<font color='red'>4元现金</font>，开启邀请之旅吧!";
  }

  public String getShareTitle() {
    return TimeUtil.getShareTitle();
  }

  /**
   * Builds the title and description from TimeUtil plus the phone invite link, and reports the
   * outcome to InviteShareQqCallback.
   */
  public void shareToQq() {
    String title = getShareTitle();
    String desc = TimeUtil.getShareDesc();
    String url = MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink();
    ShareUtils.shareToQQ(getMartianActivity(), "https://wx4.sinaimg.cn/mw690/88f0931agy1flisrt72jcj2040040q31.jpg", title, desc,
        url,
        new InviteShareQqCallback(this));
  }

  /**
   * Same as shareToQq but targets Qzone and reports to InviteShareQzoneCallback.
   */
  public void shareToQzone() {
    String title = getShareTitle();
    String desc = TimeUtil.getShareDesc();
    String url = MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink();
    ShareUtils.shareToQzone(getMartianActivity(), "https://wx4.sinaimg.cn/mw690/88f0931agy1flisrt72jcj2040040q31.jpg", title, desc,
        url,
        new InviteShareQzoneCallback(this));
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A recycled bitmap cannot be drawn again; the next onCreateView builds a new one.
    if (shareQrcodeBitmap != null) {
      shareQrcodeBitmap.recycle();
    }
  }

  public void loadInviterInfo() {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      return;
    }
    // The task's result decides whether the inviter is shown, the bind form is shown, or the
    // section is hidden.
    InviterInfoTask task = new InviterInfoTask(this, getMartianActivity());
    task.executeParallel();
  }

  public void OnBindInviterClick() {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      LoginLauncher.launchLogin(getMartianActivity());
      showToast("请先登录");
      return;
    }
    // An empty code is rejected locally with a toast, before any request is built.
    if (StringUtil.isEmpty(inviteCodeInput.getText().toString())) {
      showToast("邀请码不能为空");
      return;
    }
    BindInviterTask callback = new ApprenticeBonusCallback(this, getMartianActivity());
    ((MartianBindInviterParams) callback.getParams()).setInviteCode(inviteCodeInput.getText().toString());
    callback.executeParallel();
  }

  public void showBonusDialog(final String str) {
    // Returns quietly when detached, since there is then no activity to run on.
    if (getMartianActivity() != null) {
      getMartianActivity().runOnUiThread(new ShowBonusDialog(this, str));
    }
  }

  public void showInviter(final MartianRPUser user) {
    if (getMartianActivity() != null) {
      // Called from InviterInfoTask after a user arrives, and moves the view update onto the UI
      // thread.
      getMartianActivity().runOnUiThread(new UpdateUserInfo(this, user));
    }
  }

  public void refreshMyInviteCode() {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      currentUser = MartianConfigSingleton.getInstance().rpAuthManager.getUser();
      // Needs both a cached user and a uid. For example, uid 1234 shows "我的邀请码: A1234".
      if (currentUser != null && currentUser.getUid() != null) {
        myInviteCodeText.setText("我的邀请码: A" + currentUser.getUid().toString());
      }
    }
  }

  public void loadInviteeCoinsRank() {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      return;
    }
    InviteeCoinsRankLoader callback = new InviteeCountCallback(this, getMartianActivity());
    ((MartianGetInviteeCoinsRankParams) callback.getParams()).setPage(0);
    callback.executeParallel();
  }
}
