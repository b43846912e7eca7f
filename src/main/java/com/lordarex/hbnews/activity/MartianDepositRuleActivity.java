/*
 * Shows whether the new-user red packet is still available and shares an invite to WeChat chats
 * and Moments. onCreate reads the cached account, sets the claim button, and starts a task built
 * with this activity when the signed-in user has a header image URL; loadBitmap is the download
 * that writes bgBitmap. Both share methods rebuild shareText, prefixing the invite code when the
 * remote config disables invite links, and send it with bgBitmap when usable, else with the
 * launcher icon. Tapping claim opens the grab dialog while a packet remains, and a null account
 * starts a refetch. Success popups can be shown directly or posted 500 ms later on a view.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.maritan.libweixin.WeixinShareManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MartianDepositRuleActivity extends MartianActivity {

  /**
   * Cached account from the config singleton; it decides both the button look and what a claim tap
   * does.
   */
  MartianRPAccount account;
  private Button freshButton;
  /**
   * Stays null until loadBitmap decodes an image; the share methods test it for null and for being
   * recycled.
   */
  private Bitmap bgBitmap;
  ImageView bgImage;

  /**
   * Overwritten on every share call, so it always matches the latest remote config.
   */
  private String shareText = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_deposit_rules);
    handleTransparentSystemBar(true);
    setBackable(true);

    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      showToast("未获取到登录信息");
      finish();
    }

    freshButton = (Button) findViewById(R.id.money_fresh_button);
    bgImage = (ImageView) findViewById(R.id.money_bg);
    account = MartianConfigSingleton.getInstance().getRpAccount();
    updateFreshButton();
    loadHeaderImage();
  }

  public void updateFreshButton() {
    // Only a count above zero shows 领取 on a red border; zero, a negative count or no account shows
    // 已领取 on a grey one.
    if (account != null && account.getFreshRedpaper() > 0) {
      freshButton.setText("领取");
      freshButton.setBackgroundResource(R.drawable.border_button_red);
    } else {
      freshButton.setText("已领取");
      freshButton.setBackgroundResource(R.drawable.border_button_grey);
    }
  }

  /**
   * Load the header image for Weixin sharing.
   */
  public void loadHeaderImage() {
    RPAuth rpAuth = RPAuth.getInstance();
    // The task starts only when an auth instance, its auth info and a non-empty header URL all
    // exist.
    if (rpAuth != null && rpAuth.getAuthInfo() != null && !StringUtils
        .isEmpty(rpAuth.getAuthInfo().getHeader())) {
      new DepositRuleTask(this, rpAuth).execute();
    }
  }

  /**
   * Performs a blocking HTTP download, and Android rejects network calls on the main thread, so
   * callers must run it on a background thread.
   */
  public void loadBitmap(String url) {
    HttpURLConnection conn = null;
    try {
      URL headerUrl = new URL(url);
      conn = (HttpURLConnection) headerUrl.openConnection();
      conn.setDoInput(true);
      conn.connect();
      InputStream is = conn.getInputStream();
      try {
        // decodeStream returns null for data it cannot decode, which sets bgBitmap to null, and
        // the share methods then use the icon.
        bgBitmap = BitmapFactory.decodeStream(is);
      } finally {
        is.close();
      }
    } catch (IOException e) {
    } finally {
      // The connection is disconnected whether the download succeeded or threw; an IOException
      // leaves bgBitmap as it was.
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  public void onFreshRedpaperClick(View v){
    if (account != null){
      // A positive fresh red packet count opens the grab dialog; otherwise a toast says the packet
      // was already claimed.
      if (account.getFreshRedpaper() > 0){
        showFreshGrabDialog();
      } else {
        showToast("您已领取过新手红包");
      }
    } else {
      // With no account, a toast reports the failure and loadAccount asks for it again, which does
      // nothing while logged out.
      showToast("获取账号信息失败");
      loadAccount();
    }
  }

  public void onNewsClick(View v) {
    MainActivity.openPage(this, 0);
  }

  public void onRedpaperCardClick(View v) {
    MainActivity.openPage(this, 1);
  }

  public void onFriendInviteClick(View v) {
    shareToFriend(this);
  }

  public void onCircleInviteClick(View v) {
    shareToCircle(this);
  }

  public String getInviteContent() {
    return "这里看新闻能赚钱的！是真[嘘][悠闲]的，我[愉快]都提现过几[奋斗][握手]次[OK]了~看这个就能轻松赚钱[闪电]，真实可靠、又讲信用[拥抱]！快扫码领5元红！包吧!";
  }

  public String getInviteLink() {
    return MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink();
  }


  private String getInviteCode(){
    // The uid follows a 邀请码： label, so uid 123 gives 邀请码：123; without auth info the code part is
    // empty.
    if (RPAuth.getInstance().getAuthInfo() != null){
      return "邀请码：" +RPAuth.getInstance().getAuthInfo().getUid().toString();
    }
    return "";
  }

  /**
   * Share to one's friend with image.
   */
  public void shareToFriend(Activity activity) {
    // With invite links disabled the text is the invite code, a space and the content; with them
    // enabled it is the content alone.
    if (!MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableInviteLink()){
      shareText = getInviteCode() + " " + getInviteContent();
    }else{
      shareText = getInviteContent();
    }

    // A recycled bitmap cannot be drawn, so it is handled like a missing one. An exception from the
    // bitmap share falls back to the launcher icon.
    if (bgBitmap != null && !bgBitmap.isRecycled()) {
      try {
        // The bitmap path and the two icon paths use different listener classes, so a share's
        // outcome is reported through a different listener depending on which image was sent.
        WeixinShareManager.getInstance().shareToSession(shareText, shareText, getInviteLink(), bgBitmap,
            new DepositRuleWeixinHeaderInviteListener(
                this,
                activity));
      } catch (Exception e) {
        WeixinShareManager.getInstance().shareToSession(shareText, shareText, getInviteLink(), R.drawable.ic_launcher,
            new DepositRuleWeixinInviteListener(
                this,
                activity));
      }
    } else {
      WeixinShareManager.getInstance().shareToSession(shareText, shareText, getInviteLink(), R.drawable.ic_launcher,
          new DepositRuleWeixinInviteListener(
              this,
              activity));
    }
  }

  /**
   * Share to one's circle with image.
   */
  public void shareToCircle(Activity activity) {
    // Same text rule as shareToFriend: the invite code is put in front only when the remote config
    // disables invite links.
    if (!MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableInviteLink()){
      shareText = getInviteCode() + " " + getInviteContent();
    }else{
      shareText = getInviteContent();
    }

    if (bgBitmap != null && !bgBitmap.isRecycled()) {
      try {
        WeixinShareManager.getInstance().shareToTimeline(shareText, shareText, getInviteLink(), bgBitmap,
            new DepositRuleCircleHeaderInviteListener(
                this,
                activity));
      } catch (Exception e) {
        WeixinShareManager.getInstance().shareToTimeline(shareText, shareText, getInviteLink(), R.drawable.ic_launcher,
            new DepositRuleCircleInviteListener(
                this,
                activity));
      }
    } else {
      WeixinShareManager.getInstance().shareToTimeline(shareText, shareText, getInviteLink(), R.drawable.ic_launcher,
          new DepositRuleCircleInviteListener(
              this,
              activity));
    }
  }

  /**
   * Display the successful dialog
   */
  public void showSuccessDialogDelayed(final MartianActivity activity, final View v,
                                       final String title, final String content) {
    // A null activity or view, or a finishing activity, shows nothing.
    if (activity == null || v == null || activity.isFinishing()) {
      return;
    }
    // The dialog runs 500 ms later on the view's queue; showSuccessDialog repeats the same checks,
    // which matter if the activity began finishing during the wait.
    v.postDelayed(new DepositRuleDelayedDialog(this, activity, v, title, content), 500);
  }

  public void showSuccessDialog(MartianActivity activity, View v, String title, String content) {
    if (activity == null || v == null || activity.isFinishing()) {
      return;
    }
    LayoutInflater inflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View popupView = inflater
        .inflate(R.layout.martian_success_operation_dialog, null);
    // -1 is MATCH_PARENT for width and height, so the popup covers the whole window; the
    // 0x60000000 background is a translucent black dim.
    final PopupWindow popupWindow = new PopupWindow(popupView, -1,
        -1);
    // Focus plus outside touch with a background set lets the back key and taps outside close the
    // popup.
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

    View closeView = popupView.findViewById(R.id.fr_close);
    // The close icon and the known button get separate listener objects, each given the popup
    // window.
    closeView.setOnClickListener(
        new DepositRulePopupOkListener(this, popupWindow));
    knownButton.setOnClickListener(
        new DepositRulePopupCloseListener(this, popupWindow));
    popupWindow.setOnDismissListener(
        new DepositRulePopupDismissListener(this));
  }

  /**
   * Show one pop-up window with wx background introduction.
   */
  public void showFreshGrabDialog() {
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.popupwindow_freshgrab_wxbackground, null);
    final ImageView closeButton = (ImageView) view.findViewById(R.id.rd_close);
    final ImageView grabButton = (ImageView) view.findViewById(R.id.rd_grab);

    // The shown dialog is handed to both button listeners, so either one can act on it.
    final Dialog dialog = DialogBuilder.create(this)
        .setView(view)
        .show();

    closeButton.setOnClickListener(new DepositRuleDismissListener(this, dialog));
    grabButton.setOnClickListener(new DepositRuleGrabListener(this, dialog));
  }

  private void loadAccount() {
    // While logged out no account request is made.
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      new DepositRuleAccountCallback(this, this).executeParallel();
    }
  }
}
