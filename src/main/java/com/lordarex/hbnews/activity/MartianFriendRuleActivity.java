/*
 * Invite hub: shows the user's invite code and a QR image for the invite link, lets the user bind
 * an inviter by code, and shares the invite through WeChat screens, QQ, Qzone, the clipboard and a
 * QR screen. onCreate wires the views, reads the auth header URL and starts a task, builds the QR
 * bitmap from the remote invite link, requests user info and fills in the invite code. showMessage
 * and showInviter hand their work to runOnUiThread, so they can be called from any thread. A
 * result with code 10001 and RESULT_OK reloads user info and the code, QQ result codes go to the
 * QQ API, and onDestroy recycles both bitmaps.
 */
package com.lordarex.hbnews.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.apptask.share.ShareUtils;
import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.libzxing.QrcodeActivity;
import com.lordarex.libzxing.ZxingHelper;
import com.lordarex.rpauth.AuthInfo;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.authtask.BindInviterTask;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.request.auth.MartianBindInviterParams;
import com.maritan.util.StringUtil;
import com.ta.utdid2.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MartianFriendRuleActivity extends MartianActivity {
  /**
   * Both bitmaps belong to this activity and are recycled in onDestroy; loadBitmap writes
   * headerBitmap.
   */
  private Bitmap headerBitmap, qrcodeBitmap;

  /**
   * Holds the auth header URL once loadInviter finds one, and stays empty otherwise.
   */
  public String headerUrl = "";
  private EditText inviteCodeEdit;
  View bindInviterButton;
  View inviterView, bindInviterView;
  TextView bindHint;
  CircleImageView inviterHeader;
  TextView inviterNickname;
  ImageView qrcodeImage;
  private View shareQrcodeView;
  private AuthInfo userInfo;
  TextView myInviteCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_friend_rules);
    handleTransparentSystemBar(true);
    setBackable(true);

    View titleBar = findViewById(R.id.alihb_friend_rule_action_bar);
    titleBar.setVisibility(View.VISIBLE);
    TextView title = ((TextView) titleBar.findViewById(R.id.tv_reading_title));
    title.setText("收徒秘籍");

    shareQrcodeView = findViewById(R.id.fr_share_qrcode);
    qrcodeImage = (ImageView) findViewById(R.id.share_qrcode_image);
    inviteCodeEdit = (EditText) findViewById(R.id.invite_code);
    bindInviterButton = findViewById(R.id.invite_bind_inviter);
    inviterView = (View) findViewById(R.id.inviter_view);
    bindInviterView = (View) findViewById(R.id.bind_inviter_view);
    bindHint = (TextView) findViewById(R.id.invite_bind_hint);
    inviterHeader = (CircleImageView) findViewById(R.id.inviter_header);
    inviterNickname = (TextView) findViewById(R.id.inviter_nickname);
    myInviteCode = (TextView) findViewById(R.id.my_invite_code);

    loadInviter();
    // The bitmap made from the invite share link is shown only when non-null and not recycled;
    // otherwise the QR section keeps its visibility from the layout.
    qrcodeBitmap = ZxingHelper
        .decode(MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink());
    if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
      shareQrcodeView.setVisibility(View.VISIBLE);
      qrcodeImage.setImageBitmap(qrcodeBitmap);
    }
    // Requests user info only while logged in.
    loadUserInfo();

    // Update the invite code.
    updateMyInviteCode();
  }

  /**
   * Load the header image of the logged-in user.
   */
  public void loadInviter() {
    RPAuth rpAuth = RPAuth.getInstance();
    if (rpAuth != null && rpAuth.getAuthInfo() != null && !StringUtils
        .isEmpty(rpAuth.getAuthInfo().getHeader())) {
      // headerUrl is set before the task starts.
      headerUrl = rpAuth.getAuthInfo()
          .getHeader();
      new FriendRuleTask(this, rpAuth).execute();
    }
  }

  /**
   * Download bitmap from the URL.
   */
  public void loadBitmap(String url) {
    // A blocking download that must run off the main thread; a MalformedURLException is an
    // IOException, so a bad URL, like a network failure, leaves headerBitmap unchanged.
    try {
      URL inviterHeaderUrl = new URL(url);
      HttpURLConnection conn = (HttpURLConnection) inviterHeaderUrl.openConnection();
      try {
        conn.setDoInput(true);
        conn.connect();
        InputStream is = conn.getInputStream();
        try {
          headerBitmap = BitmapFactory.decodeStream(is);
        } finally {
          is.close();
        }
      } finally {
        conn.disconnect();
      }
    } catch (IOException e) {
    }
  }

  public void onRedpaperCardClick(View v) {
    MainActivity.openPage(this, 1);
  }

  public void onFriendInviteClick(View v) {
    // Logged-out users are sent to login with a toast; logged-in ones open the image share screen
    // with request code 30001.
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      LoginLauncher.launchLogin(this);
      showToast("请先登录");
    } else {
      MartianShareWithImageActivity.launch(this, 30001);
    }
  }

  public void onCircleInviteClick(View v) {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      LoginLauncher.launchLogin(this);
      showToast("请先登录");
    } else {
      // The Moments path opens the income share screen with request code 30002 instead of sharing
      // directly.
      MartianShareIncomeActivity.start(this, 30002);
    }
  }

  public void onQQFriendInviteClick(View v) {
    shareToQQFriend();
  }

  public void onQQCircleInviteClick(View v) {
    shareToQZone();
  }

  public void onCopyInviteClick(View v) {
    // android.content.ClipboardManager exists from API 11; older systems use the android.text
    // version, and both paths copy the phone invite share link before the same toast.
    if (Build.VERSION.SDK_INT >= 11) {
      ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      // sharelink is only the clip's label; the copied text is the link itself.
      ClipData clip = ClipData
          .newPlainText("sharelink",
              MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink());
      cmb.setPrimaryClip(clip);
    } else {
      android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(
          Context.CLIPBOARD_SERVICE);
      cmb.setText(MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink());
    }
    showToast("邀请链接已复制到剪贴板");
  }

  /**
   * Open the activity rules page.
   */
  public void OnActivieRulesClick(View v) {
    // Opens the activity rules link from string resources, passing true unchanged.
    WebViewActivity.startWebViewActivity(this, getResources().getString(R.string.activie_rule_link), true);
  }

  public void OnCoinsRulesClick(View v) {
    showRulesDialog();
  }

  public void onQrcodeInviteClick(View v) {
    QrcodeActivity.start(this, "微信扫一扫邀请",
        MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink());
  }

  public void OnInviteeCoinsRankClick(View v) {
    // Unlike the other login-gated actions, no toast is shown here.
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      LoginLauncher.launchLogin(this);
    } else {
      startActivity(MartianInviteeCoinsRankActivity.class);
    }
  }

  public String getShareTitle() {
    return TimeUtil.getShareTitle();
  }


  /**
   * Share to QQ friend.
   */
  public void shareToQQFriend() {
    // Both QQ shares send the same fixed remote image, the TimeUtil title and description, and the
    // phone invite link; they differ only in target and listener class.
    String url = "https://wx4.sinaimg.cn/mw690/88f0931agy1flisrt72jcj2040040q31.jpg";
    ShareUtils.shareToQQ(this, url, getShareTitle(),
        TimeUtil.getShareDesc(),
        MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink(),
        new FriendRuleQzoneShareListener(this));
  }

  /**
   * Share to Qzone.
   */
  public void shareToQZone() {
    String url = "https://wx4.sinaimg.cn/mw690/88f0931agy1flisrt72jcj2040040q31.jpg";
    ShareUtils.shareToQzone(this, url, getShareTitle(),
        TimeUtil.getShareDesc(),
        MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink(),
        new FriendRuleQzoneShareCallback(this));
  }

  /**
   * Display the successful dialog
   */
  public void showSuccessDialogDelayed(final MartianActivity activity, final View v,
                                       final String title, final String content) {
    if (activity == null || v == null || activity.isFinishing()) {
      return;
    }
    // Posted on the view after 500 ms; showSuccessDialog repeats the checks in case the activity
    // began finishing meanwhile.
    v.postDelayed(new FriendRuleDelayedDialog(this, activity, v, title, content), 500);
  }

  public void showSuccessDialog(MartianActivity activity, View v, String title, String content) {
    if (activity == null || v == null || activity.isFinishing()) {
      return;
    }
    LayoutInflater inflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View popupView = inflater
        .inflate(R.layout.martian_success_operation_dialog, null);
    // -1 is MATCH_PARENT for both sides, and the 0x60000000 background dims everything behind the
    // popup.
    final PopupWindow popupWindow = new PopupWindow(popupView, -1,
        -1);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(
        0x60000000));
    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    TextView knownButton = (TextView) popupView.findViewById(
        R.id.fr_success_known);
    TextView hintTitleTv = (TextView) popupView.findViewById(
        R.id.fr_success_hint1);
    TextView hintContentTv = (TextView) popupView.findViewById(
        R.id.fr_success_hint2);

    hintTitleTv.setText(title);
    hintContentTv.setText( content);

    View closeView = (View) popupView
        .findViewById(R.id.fr_close);
    closeView.setOnClickListener(
        new FriendRulePopupOkListener(this, popupWindow));
    knownButton.setOnClickListener(
        new FriendRulePopupCloseListener(this, popupWindow));
    // Closing through either button or an outside tap ends in the dismiss listener built with this
    // activity.
    popupWindow.setOnDismissListener(
        new FriendRulePopupDismissListener(this));
  }

  /**
   * Display the rules dialog.
   */
  public void showRulesDialog() {
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.martian_popupwindow_friend_rule, null);
    final ImageView rulesBgView = (ImageView) view.findViewById(R.id.rules_bg);
    // The rules image is set in code, and tapping it goes to the listener holding the dialog.
    rulesBgView.setImageResource(R.drawable.bg_first_friend_rule);
    final Dialog dialog = DialogBuilder.create(this)
        .setView(view)
        .show();
    rulesBgView.setOnClickListener(new DismissDialogListener(this, dialog));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results that arrive while the activity is finishing are dropped, QQ results included.
    if (isFinishing()) {
      return;
    }
    // Request codes 10103 and 10104 are passed to QQAPIInstance whatever their result code.
    if (requestCode == 10104
        || requestCode == 10103) {
      QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
    } else if (requestCode == 10001 && resultCode == RESULT_OK) {
      // After a 10001 RESULT_OK, user info is requested again and the invite code text is redrawn
      // from the current auth info.
      loadUserInfo();
      updateMyInviteCode();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Recycled bitmaps must not be drawn again; the null checks cover a QR bitmap that failed and
    // a header that never downloaded.
    if (headerBitmap != null) {
      headerBitmap.recycle();
    }
    if (qrcodeBitmap != null) {
      qrcodeBitmap.recycle();
    }
  }

  public void onBackClick(View v) {
    finish();
  }

  public void loadUserInfo() {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      new FriendRuleUserCallback(this, this).executeParallel();
    }
  }

  public void OnBindInviterClick(View v) {
    // Binding needs login first, then a non-empty code; the code is read from the field again when
    // it is put into the request params.
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      LoginLauncher.launchLogin(this);
      showToast("请先登录");
    } else {
      if (StringUtil.isEmpty(inviteCodeEdit.getText().toString())) {
        showToast("邀请码不能为空");
      } else {
        BindInviterTask task = new FriendRuleBonusCallback(this, this);
        ((MartianBindInviterParams) task.getParams())
            .setInviteCode(inviteCodeEdit.getText().toString());
        task.executeParallel();
      }
    }
  }

  public void showMessage(final String message) {
    // runOnUiThread runs the Runnable at once on the UI thread and posts it from any other thread.
    runOnUiThread(new FriendRuleBonusDialogTask(this, message));
  }

  public void showInviter(final MartianRPUser user) {
    runOnUiThread(new FriendRuleUserInfoUpdater(this, user));
  }

  public void updateMyInviteCode() {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      // The text is 我的邀请码: A followed by the uid, so uid 12345 shows A12345; no login, no auth
      // info or no uid leaves the text unchanged.
      userInfo = MartianConfigSingleton.getInstance().rpAuthManager.getAuthInfo();
      if (userInfo != null) {
        if (userInfo.getUid() != null) {
          myInviteCode.setText("我的邀请码: A" + userInfo.getUid().toString());
        }
      }
    }
  }
}
