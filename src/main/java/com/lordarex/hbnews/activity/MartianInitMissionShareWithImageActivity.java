/*
 * Builds and shares a withdrawal poster. onCreate restores the amount and share type, writes the
 * amount and an invite QR code into a view, captures that view as a poster bitmap, and schedules
 * delayedTask to run one second later. For share type 30001, the poster is sent through a system
 * chooser; otherwise, poster and withdraw background images are saved in an hbnews folder on
 * external storage and passed to the WeChat share manager. If no image is ready, shareInvite
 * reposts the same task once, two seconds later. The QR code is cached as a file and made again
 * when the configured invite link changes.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.share.ImageSaver;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.utils.BitmapUtils;
import com.lordarex.libzxing.ZxingHelper;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class MartianInitMissionShareWithImageActivity extends Activity {

  private int money;

  private static String inviteShareQrcodeName = "invite_share_qrcode";
  private List<String> shareImages;
  private Bitmap posterBitmap;
  private Bitmap qrcodeBitmap;
  private Bitmap withdrawBackground;
  private TextView earnMoneyView;

  private View shareCircleView;
  private ImageView qrcodeView;

  private Runnable delayedTask;
  private Handler handler;

  private boolean retried = false;

  private int shareType;

  private View loadingHint;

  /**
   * shareType also serves as the request code, so the caller gets its result under the same
   * number.
   */
  public static void launch(Activity activity, int money, int shareType) {
    Intent i = new Intent(activity, MartianInitMissionShareWithImageActivity.class);
    i.putExtra("INVITE_SHARE_MONEY", money);
    i.putExtra("INVITE_SHARE_TYPE", shareType);
    activity.startActivityForResult(i, shareType);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("INVITE_SHARE_MONEY", money);
    outState.putInt("INVITE_SHARE_TYPE", shareType);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.martian_activity_init_mission_share_with_image);
    if (savedInstanceState != null) {
      money = savedInstanceState.getInt("INVITE_SHARE_MONEY");
      shareType = savedInstanceState.getInt("INVITE_SHARE_TYPE");
    } else {
      money = getIntent().getIntExtra("INVITE_SHARE_MONEY", 0);
      shareType  = getIntent().getIntExtra("INVITE_SHARE_TYPE", 0);
    }
    qrcodeView = (ImageView) findViewById(R.id.my_qrcode);
    shareCircleView = findViewById(R.id.share_circle_view);
    loadingHint = findViewById(R.id.share_loading_hint);
    earnMoneyView = (TextView) findViewById(R.id.earn_money);

    refreshViews();

    handler = new Handler();
    delayedTask = new ShareImageRunnable(this);
    handler.postDelayed(delayedTask, 1000);
  }

  public void refreshViews() {
    earnMoneyView.setText(MoneyFormatter.formatMoney(money) + "元");

    qrcodeBitmap = makeQrcodeBitmap();
    if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
      qrcodeView.setImageBitmap(qrcodeBitmap);
    }

    // The poster is captured after the amount and QR code are set, so it includes both.
    posterBitmap = BitmapUtils.fromView(shareCircleView);
  }

  /**
   * Reuses the cached QR file only when the saved link matches the current invite link, ignoring
   * case. Otherwise it encodes the link, saves the file and records the link. It returns null when
   * encoding fails.
   */
  public Bitmap makeQrcodeBitmap() {
    String qrFile = findShareFile(inviteShareQrcodeName);
    Bitmap bitmap;
    if (!StringUtils.isEmpty(qrFile) && MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink().equalsIgnoreCase(
        MartianConfigSingleton.getInstance().getQrcodeShareLink())) {
      bitmap = BitmapUtils.fromFile(qrFile);
    } else {
      qrcodeBitmap = ZxingHelper.encode(MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink());
      if (qrcodeBitmap == null || qrcodeBitmap.isRecycled()) {
        return null;
      }
      saveBitmap(qrcodeBitmap, inviteShareQrcodeName);
      MartianConfigSingleton.getInstance().setQrcodeShareLink(MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink());
      bitmap = qrcodeBitmap;
    }
    return  bitmap;
  }

  public void showToast(String msg) {
    Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.unknown_error) : msg,
        Toast.LENGTH_SHORT).show();
  }

  public void shareInvite() {
    // Share type 30001 sends only the poster through the chooser and closes the screen without
    // setting a result.
    if (shareType == 30001) {
      shareImageIntent();
      finish();
      return;
    }
    // retry once if no share image is ready yet
    shareImages = new LinkedList<>();
    String shareBackgroundFile = findShareFile("bg_init_mission_share_1");
    // A freshly captured poster overwrites the saved file; an older file is used only when no
    // poster bitmap exists.
    if (posterBitmap != null) {
      String posterFile = saveBitmap(posterBitmap, "bg_init_mission_share_1");
      if (!StringUtils.isEmpty(posterFile)) {
        shareImages.add(posterFile);
      }
    } else if(!StringUtils.isEmpty(shareBackgroundFile)) {
      shareImages.add(shareBackgroundFile);
    }

    String dialogShareFile = findShareFile("bg_init_mission_share_3");
    if (!StringUtils.isEmpty(dialogShareFile)) {
      shareImages.add(dialogShareFile);
    } else {
      withdrawBackground = BitmapUtils.fromDrawable(ContextCompat.getDrawable(this, R.drawable.bg_share_init_mission_whithdraw));
      if (withdrawBackground != null) {
        String withdrawFile = saveBitmap(withdrawBackground, "bg_init_mission_share_3");
        if (!StringUtils.isEmpty(withdrawFile)) {
          shareImages.add(withdrawFile);
        }
      }
    }

    if (shareImages != null && shareImages.size() > 0) {
      WeixinShareManager.getInstance().shareImages(this,
          "我在" + getString(R.string.app_name) + "秒提了" + MoneyFormatter.formatMoney(money)
          + "元，秒到微信零钱，平台很讲信誉，推荐大家使用", shareImages);
      setResult(RESULT_OK);
      finish();
    } else if (!retried) {
      retried = true;
      handler.postDelayed(delayedTask, 2000);
    } else {
      loadingHint.setVisibility(View.GONE);
      showToast("生成邀请图片失败，请重试");
      finish();
    }
  }

  /**
   * Returns an empty string when the file is missing, which callers test with isEmpty.
   */
  public String findShareFile(String name) {
    String sdcard = Environment.getExternalStorageDirectory() + File.separator;
    String fileDirectory = sdcard + "hbnews" + File.separator;
    File file = new File(fileDirectory + name);
    return file.exists() ? file.getAbsolutePath() : "";
  }

  /**
   * Returns an empty string when saving throws IOException, so callers skip that image.
   */
  public String saveBitmap(Bitmap bitmap, String name) {
    String sdcard = Environment.getExternalStorageDirectory() + File.separator;
    String fileDirectory = sdcard + "hbnews" + File.separator;
    String file = "";
    try {
      file = ImageSaver.saveBitmap(bitmap, fileDirectory, name);
    } catch (IOException e) {
    }
    return file;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (posterBitmap != null) {
      posterBitmap.recycle();
    }
    if (withdrawBackground != null) {
      withdrawBackground.recycle();
    }
    if (handler != null) {
      // Removes a pending delayedTask so it cannot run after the activity is destroyed.
      handler.removeCallbacks(delayedTask);
    }
  }

  public void shareImageIntent() {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/*");

    String fileName = findShareFile("bg_init_mission_share_1");
    File imageFile = new File(fileName);
    // When neither a saved poster nor an earlier file exists, the user is told and no chooser
    // opens.
    Uri imageUri = Uri.EMPTY;
    if (posterBitmap != null) {
      // A poster saved now takes precedence over the existing file. If saving fails, the empty
      // path names no file, so the failure toast shows.
      imageFile = new File(saveBitmap(posterBitmap, "bg_init_mission_share_1"));
    }

    if (imageFile.exists()) {
      imageUri = Uri.fromFile(imageFile);
    } else {
      showToast("分享失败");
      return;
    }
    try {
      shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
      String shareTitle = "推荐" + getResources().getString(R.string.app_name);
      startActivity(Intent.createChooser(shareIntent, shareTitle));
    } catch (android.content.ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }
}
