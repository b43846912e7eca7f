/*
 * Builds invite-share images for the logged-in account, hands them to WeChat or the system share
 * chooser, then closes. onCreate fills the money label and QR code through refreshView, which also
 * snapshots the share card view into circleViewBitmap, and then posts loadRunnable on a Handler
 * after one second. shareImages reads that snapshot, files already saved under the external
 * "hbnews" directory, and the bundled bg_share drawables, and may post the same runnable once more
 * after two seconds. shareType comes from the intent or the saved state: 30001 selects the system
 * chooser and any other value the WeChat multi-image share. onDestroy recycles bitmaps and cancels
 * the pending runnable.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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

import com.lordarex.apptask.share.ImageSaver;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.utils.BitmapUtils;
import com.lordarex.libzxing.ZxingHelper;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.maritan.libweixin.WeixinShareManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class MartianShareWithImageActivity extends Activity {

    /**
     * The tab value is stored as the share-type extra and also used as the request code, so
     * results come back under that same code; 30001 selects the system-chooser path.
     */
    public static void launch(Activity activity, int tab) {
        Intent intent = new Intent(activity, MartianShareWithImageActivity.class);
        intent.putExtra(INVITE_SHARE_TYPE, tab);
        activity.startActivityForResult(intent, tab);
    }

    /**
     * Key shared by the launch intent extra and the saved-state bundle.
     */
    private static final String INVITE_SHARE_TYPE = "INVITE_SHARE_TYPE";
    private ImageView qrcodeView;
    private View shareCircleView;

    private Bitmap qrcodeBitmap;
    private Bitmap circleViewBitmap;
    private Bitmap bgShare2Bitmap;
    private Bitmap bgShare3Bitmap;
    private Bitmap bgShare4Bitmap;
    private View loadingHintView;

    /**
     * Name, without extension, under which the generated QR code is cached in the hbnews
     * directory.
     */
    private static String qrcodeFileName = "invite_share_qrcode";

    private Handler handler;
    private Runnable loadRunnable;
    /**
     * Set on the first empty-result pass of shareImages so the delayed retry happens at most once.
     */
    private boolean hasRetried = false;

    private TextView earnMoneyView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity keeps its share type instead of falling back to the intent
        // default of 0.
        outState.putInt(INVITE_SHARE_TYPE, shareType);
    }

    private int shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.martian_activity_share_with_image);
        if (savedInstanceState != null) {
            shareType = savedInstanceState.getInt(INVITE_SHARE_TYPE);
        } else {
            shareType = getIntent().getIntExtra(INVITE_SHARE_TYPE, 0);
        }
       qrcodeView = (ImageView) findViewById(R.id.my_qrcode);
        shareCircleView = findViewById(R.id.share_circle_view);
        loadingHintView = findViewById(R.id.share_loading_hint);
        earnMoneyView =  (TextView) findViewById(R.id.earn_money);
        // Without a login the activity closes at once and nothing is posted, so handler stays
        // null; onDestroy checks for that.
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            showToast("请先登录");
            finish();
        } else {
            refreshView();
            handler = new Handler();
            loadRunnable = new ShareWithImageRunnable(this);
            // refreshView has already run synchronously, so the snapshot and QR fields are set
            // before this first attempt fires one second later.
            handler.postDelayed(loadRunnable, 1000);
        }
    }

    public void refreshView() {
        MartianRPAccount account = MartianConfigSingleton
                .getInstance().rpAuthManager.getAccount();
        // A missing account closes the activity and returns before any bitmap is made, leaving
        // circleViewBitmap null.
        if (account == null) {
            showToast("请先登录");
            finish();
            return;
        }
        earnMoneyView.setText(MoneyFormatter.format(account.getWealth()) + "元");
        qrcodeBitmap = getInviteQrcodeBitmap();
        if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
            qrcodeView.setImageBitmap(qrcodeBitmap);
        }
        // Taken last, after the money text and QR image are set, so the snapshot reflects them;
        // shareImages later saves it as bg_share_1.
        circleViewBitmap = BitmapUtils.fromView(shareCircleView);

    }

    /**
     * Returns the cached QR code when the saved file exists and the stored link matches the
     * current invite link ignoring case; otherwise it renders a new one from the link, caches it
     * to disk and records the link.
     */
    public Bitmap getInviteQrcodeBitmap() {
        Bitmap qrCodeBitmap = null;
        String path = getSavedImagePath(qrcodeFileName);
        // reuse the saved qrcode only while the invite link is unchanged
        if (!StringUtils.isEmpty(path)
                && MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink()
                .equalsIgnoreCase(MartianConfigSingleton.getInstance().getQrcodeShareLink())) {
            qrCodeBitmap = BitmapUtils.fromFile(path);
        } else {
            // The new bitmap goes into the qrcodeBitmap field as well; the returned local is set
            // only when that bitmap is non-null and not recycled, so a failed render makes the
            // method return null.
            qrcodeBitmap = ZxingHelper.decode(MartianConfigSingleton.getInstance().remoteConfig
                    .getConfig().getInviteShareLink());
            if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
                saveBitmapToFile(qrcodeBitmap, qrcodeFileName);
                // The link is recorded even if the save returned an empty path; the next call then
                // finds no file and renders again anyway.
                MartianConfigSingleton.getInstance().setQrcodeShareLink(
                        MartianConfigSingleton.getInstance().remoteConfig
                                .getConfig().getInviteShareLink());
                qrCodeBitmap = qrcodeBitmap;
            }
        }
        return qrCodeBitmap;
    }

    /**
     * Null or empty text falls back to the unknown_error string.
     */
    public void showToast(String text) {
        Toast.makeText(this, TextUtils.isEmpty(text)?
                getString(R.string.unknown_error):text, Toast.LENGTH_SHORT).show();
    }

    private List<String> shareImages;

    public void shareImages() {
        // 30001 is the value both card-list activities pass; the activity finishes right after,
        // whether or not the chooser opened.
        if (shareType == 30001) {
            shareViaSystem();
            finish();
        } else {
            shareImages = new LinkedList<String>();
            // bg_share_1 prefers the fresh view snapshot, saving it over any old file, and uses
            // the saved file only when no snapshot exists.
            String savedPath = getSavedImagePath("bg_share_1");

            if (circleViewBitmap != null) {
                shareImages.add(saveBitmapToFile(circleViewBitmap, "bg_share_1"));
            } else if (!StringUtils.isEmpty(savedPath)) {
                shareImages.add(savedPath);
            }

            // Backgrounds 2 to 4 work the other way: a saved file wins, and the drawable is
            // rendered and saved only when no file exists yet, so later runs reuse the files.
            savedPath = getSavedImagePath("bg_share_2");
            if (!StringUtils.isEmpty(savedPath)) {
                shareImages.add(savedPath);
            } else {
                bgShare2Bitmap = BitmapUtils.fromDrawable(ContextCompat.getDrawable(this,
                        R.drawable.bg_share_2));
                if (bgShare2Bitmap != null) {
                    shareImages.add(saveBitmapToFile(bgShare2Bitmap, "bg_share_2"));
                }
            }

            savedPath = getSavedImagePath("bg_share_3");
            if (!StringUtils.isEmpty(savedPath)) {
                shareImages.add(savedPath);
            } else {
                bgShare3Bitmap = BitmapUtils.fromDrawable(ContextCompat.getDrawable(this,
                        R.drawable.bg_share_3));
                if (bgShare3Bitmap != null) {
                    shareImages.add(saveBitmapToFile(bgShare3Bitmap, "bg_share_3"));
                }
            }
            savedPath = getSavedImagePath("bg_share_4");
            if (!StringUtils.isEmpty(savedPath)) {
                shareImages.add(savedPath);
            } else {
                bgShare4Bitmap = BitmapUtils.fromDrawable(ContextCompat.getDrawable(this,
                        R.drawable.bg_share_4));
                if (bgShare4Bitmap != null) {
                    shareImages.add(saveBitmapToFile(bgShare4Bitmap, "bg_share_4"));
                }
            }
            // saveBitmapToFile returns "" on failure and remove drops one match per call, so the
            // loop strips every empty path; e.g. if all four saves fail, four "" entries go and
            // the list ends empty.
            while (shareImages.remove("")) { }
            // shareImages was just assigned, so only the size test decides; any non-empty list is
            // shared with the share text.
            if (shareImages != null && shareImages.size() > 0) {
                WeixinShareManager.getInstance().shareImages(this,
                        TimeUtil.getShareText(), shareImages);
                finish();
            } else if (!hasRetried) {
                // retry once before giving up
                hasRetried = true;
                // Reposts the same runnable after two seconds; onDestroy removes it if the
                // activity closes first.
                handler.postDelayed(loadRunnable, 2000);
            } else {
                // Second empty result: hides the loading hint, reports failure and closes.
                loadingHintView.setVisibility(View.GONE);
                showToast("生成邀请图片失败，请重试");
                finish();

            }
        }
    }

    /**
     * Looks for the exact name, with no extension, in the hbnews folder of external storage and
     * returns "" when the file is missing, which callers test with isEmpty.
     */
    public String getSavedImagePath(String name) {
        String saveDir = Environment.getExternalStorageDirectory() + File.separator + "hbnews" + File.separator;
        File cover = new File(saveDir + name);
        if (cover.exists()) {
            return cover.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Returns ImageSaver's path, or "" when it throws IOException; other exceptions are not caught
     * here.
     */
    public String saveBitmapToFile(Bitmap bitmap, String name) {
        String saveDir = Environment.getExternalStorageDirectory() + File.separator + "hbnews" + File.separator;
        String savePath = "";
        try {
            savePath = ImageSaver.saveBitmap(bitmap, saveDir, name);
        } catch (IOException e) {
            // an empty path is returned when saving fails
            e.printStackTrace();
        }
        return savePath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (circleViewBitmap != null) {
            circleViewBitmap.recycle();
        }
        if (bgShare2Bitmap != null) {
            bgShare2Bitmap.recycle();
        }
        if (bgShare3Bitmap != null) {
            bgShare3Bitmap.recycle();
        }
        if (bgShare4Bitmap != null) {
            bgShare4Bitmap.recycle();
        }
        // handler is null when onCreate finished early for lack of login; removing the callback
        // keeps a pending first attempt or retry from running on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(loadRunnable);
        }
    }

    /**
     * Sends one image through the system chooser. It prefers a fresh capture over the saved
     * bg_share_1. When no file exists the user is told and no chooser opens. If no activity can
     * take the intent, the error is only logged.
     */
    public void shareViaSystem() {
        final Intent emailIntent = new Intent(
                android.content.Intent.ACTION_SEND);
        emailIntent.setType("image/*");
        String savedPath = getSavedImagePath("bg_share_1");
        // savedPath may be "", whose File does not exist, so the share fails below.
        File cover = new File(savedPath);
        Uri uri = Uri.EMPTY;
        if (circleViewBitmap != null) {
            savedPath = saveBitmapToFile(circleViewBitmap, "bg_share_1");
            cover = new File(savedPath);
        }
        // This check covers both sources; a failed fresh save gives new File(""), which does not
        // exist either.
        if (cover.exists()) {
            uri = Uri.fromFile(cover);
        } else {
            showToast("分享失败");
            return;
        }
        try {
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(emailIntent,
                    "推荐"
                            + getResources().getString(
                            R.string.app_name)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }
}
