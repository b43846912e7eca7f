/*
 * Builds a shareable poster from a remote image, the user's claimed amount and a QR code, then
 * shares it through Weixin or the system chooser. The share type and both URLs arrive as extras
 * from start and are re-saved in onSaveInstanceState. onCreate binds views, starts the image load,
 * runs loadContent and posts a ShareImageUrlPoller built with this activity to run on the UI
 * thread after 500 ms. shareImage renders shareView into shareBitmap once and reuses it, and the
 * shared flag makes the next onResume finish the activity; both bitmaps are recycled in onDestroy.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.maritan.libweixin.WeixinShareManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;

public class MartianShareImageUrlActivity extends Activity {

    private Bitmap qrBitmap;
    private Bitmap shareBitmap;
    private ImageView qrCodeView;
    private ImageView shareImageView;
    private TextView earnMoneyView;
    private View shareView;
    private View loadingView;
    private String imageUrl;
    private String activityUrl;
    /**
     * Same name for the lookup in getSavedImagePath and the write in saveBitmap, so system shares
     * read and write one file under the hbnews folder.
     */
    private String imageFileName = "hbnews_activity_bg_share_activity";
    /**
     * Set at the very start of shareImage, before any failure check, so even a failed share closes
     * the activity on the next onResume.
     */
    private boolean shared = false;
    /**
     * Also used as the request code in start; defaults to 0 when the extra is absent.
     */
    int shareType;

    /**
     * shareType is passed both as an extra and as the request code, so the caller's
     * onActivityResult receives the same value.
     */
    public static void start(Activity activity, int shareType, String imageUrl, String activityUrl) {
        Intent intent = new Intent(activity, MartianShareImageUrlActivity.class);
        intent.putExtra("INVITE_SHARE_TYPE", shareType);
        intent.putExtra("INVITE_SHARE_IMAGE_URL", imageUrl);
        intent.putExtra("INVITE_SHARE_ACTIVITY_URL", activityUrl);
        activity.startActivityForResult(intent, shareType);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("INVITE_SHARE_TYPE", shareType);
        outState.putString("INVITE_SHARE_IMAGE_URL", imageUrl);
        outState.putString("INVITE_SHARE_ACTIVITY_URL", activityUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_image_url);
        // Saved state takes priority; the intent is only read on a fresh start.
        if (savedInstanceState != null) {
            shareType = savedInstanceState.getInt("INVITE_SHARE_TYPE");
            imageUrl = savedInstanceState.getString("INVITE_SHARE_IMAGE_URL");
            activityUrl = savedInstanceState.getString("INVITE_SHARE_ACTIVITY_URL");
        } else {
            shareType = getIntent().getIntExtra("INVITE_SHARE_TYPE", 0);
            imageUrl = getIntent().getStringExtra("INVITE_SHARE_IMAGE_URL");
            activityUrl = getIntent().getStringExtra("INVITE_SHARE_ACTIVITY_URL");
        }

        loadingView = (View) findViewById(R.id.share_loading_hint);
        earnMoneyView = (TextView) findViewById(R.id.earn_money);
        qrCodeView = (ImageView) findViewById(R.id.my_qrcode);
        shareImageView = (ImageView) findViewById(R.id.share_image);
        shareView = (View) findViewById(R.id.share_view);

        MartianConfigSingleton.displayImage(imageUrl, shareImageView,
                new int[] {
                        R.drawable.bg_share_with_image,
                        R.drawable.bg_share_with_image,
                        R.drawable.bg_share_with_image}
        );
        loadContent();
        // View.postDelayed runs the poller on the UI thread, after loadContent has filled the
        // views.
        shareView.postDelayed(new ShareImageUrlPoller(this), 500);
    }

    /**
     * finish does not return early, so after a missing account the QR step below still runs.
     */
    public void loadContent() {
        MartianRPAccount account = MartianConfigSingleton.getInstance().getRpAccount();
        if (account != null) {
            // A zero or negative wealth hides the text with INVISIBLE, keeping its space in the
            // layout.
            if (account.getWealth() > 0) {
                earnMoneyView.setVisibility(View.VISIBLE);
                earnMoneyView.setText("我在"
                        + getString(R.string.app_name)
                        + "已领取"
                        + MoneyFormatter.formatMoney(account.getWealth()) + "元");
            } else {
                earnMoneyView.setVisibility(View.INVISIBLE);
            }
        } else {
            showToast("请先登录");
            finish();
        }

        qrBitmap = generateQrBitmap();
        if (qrBitmap != null) {
            qrCodeView.setImageBitmap(qrBitmap);
        } else {
            // The loading view is hidden before finishing so it is not left spinning.
            loadingView.setVisibility(View.GONE);
            showToast("获取邀请链接失败,请重试");
            finish();
        }
    }

    // Prefers the activity url, falls back to the invite share link
    public Bitmap generateQrBitmap() {
        if (!StringUtils.isEmpty(activityUrl)) {
            qrBitmap = ZxingHelper.decode(activityUrl);
            if (qrBitmap != null && !qrBitmap.isRecycled()) {
                return qrBitmap;
            }
        }

        qrBitmap = ZxingHelper.decode(MartianConfigSingleton.getInstance()
                .remoteConfig.getConfig().getInviteShareLink());
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            return qrBitmap;
        } else {
            return null;
        }
    }

    /**
     * Returns an empty string when ImageSaver throws; otherwise whatever path ImageSaver reports.
     */
    public String saveBitmap(Bitmap bitmap, String fileName) {
        String hmDir = Environment.getExternalStorageDirectory() + File.separator + "hbnews" + File.separator;
        String path = "";
        try {
            path = ImageSaver.saveBitmap(bitmap,
                    hmDir,
                    fileName);
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * Returns an empty string when no file exists, never null.
     */
    public String getSavedImagePath(String fileName) {
        String hmDir = Environment.getExternalStorageDirectory() + File.separator + "hbnews" + File.separator;
        File imageFile = new File(hmDir + fileName);
        if (imageFile.exists()) {
            return imageFile.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * A null or empty message falls back to the unknown_error string.
     */
    public void showToast(String str) {
        Toast.makeText(this, TextUtils.isEmpty(str) ? getString(R.string.unknown_error) : str,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Once shareImage has run, returning to this screen from the share target closes it.
     */
    protected void onResume() {
        super.onResume();
        if (shared) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * The first call captures shareView and later calls reuse that bitmap; a capture that throws,
     * or a null or recycled result, toasts and finishes. The system-share branch finishes straight
     * after opening the chooser.
     */
    public void shareImage(boolean timeline) {
        shared = true;
        if (shareBitmap == null) {
            try {
                shareBitmap = BitmapUtils.fromView(shareView);
            } catch (Exception e) {
                showToast("分享失败");
                finish();
                return;
            }
        }

        if (shareBitmap == null || shareBitmap.isRecycled()) {
            showToast("获取分享图片失败，请重试");
            finish();
            return;
        }

        if (timeline) {
            WeixinShareManager.getInstance().shareImage(shareBitmap,
                    true,
                    new ShareImageUrlListener(this));
        } else {
            sendSystemShare();
            finish();
        }
    }

    public void sendSystemShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String imagePath = getSavedImagePath(imageFileName);
        File file = new File(imagePath);
        Uri imageUri = Uri.EMPTY;
        // Any previously saved copy is replaced by a fresh save whenever a bitmap exists. If no
        // file exists, the user is told and no chooser opens.
        if (shareBitmap != null) {
            // When the save fails, the empty path gives a File that does not exist, so the check
            // below reports failure even if an older copy was found above.
            file = new File(saveBitmap(shareBitmap, imageFileName));
        }
        if(file.exists()){
            imageUri = Uri.fromFile(file);
        } else {
            showToast("分享失败");
            return;
        }

        try {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "推荐" + getResources().getString(R.string.app_name)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both bitmaps are recycled after super.onDestroy; qrBitmap is the same object shown in
     * qrCodeView.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }

        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
    }
}
