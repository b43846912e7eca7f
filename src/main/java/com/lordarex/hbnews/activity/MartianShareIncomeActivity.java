/*
 * Shows the user's claimed total with a QR code for the invite link, renders that view to an image
 * file and shares it through Weixin while copying the invite link to the clipboard. The QR image
 * is cached on external storage and reused while the stored share link matches the remote invite
 * link. loadContent fills the views and takes a first snapshot of shareView; shareImage captures
 * again only if that snapshot is null, saves it through getShareImagePaths and hands the path list
 * to WeixinShareManager. shareType comes from start and survives recreation, and the shared flag
 * makes the next onResume close the activity.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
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
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.maritan.libweixin.WeixinShareManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MartianShareIncomeActivity extends Activity {

    private Bitmap qrBitmap;
    private Bitmap shareBitmap;
    private ImageView qrCodeView;
    private TextView earnMoneyView;
    private View shareView;
    private ImageView groupShareView;

    /**
     * File name of the cached QR image, looked up by loadQrBitmap before regenerating.
     */
    private static String qrFileName = "invite_share_qrcode";
    /**
     * Used as the file name for the rendered share image, not as a path.
     */
    private static String qrImagePathName = "share_qrcode_image_path";
    private boolean shared = false;
    int shareType;

    /**
     * shareType is both an extra and the request code, so the caller's onActivityResult sees the
     * same value.
     */
    public static void start(Activity activity, int shareType) {
        Intent intent = new Intent(activity, MartianShareIncomeActivity.class);
        intent.putExtra("INVITE_SHARE_TYPE", shareType);
        activity.startActivityForResult(intent, shareType);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("INVITE_SHARE_TYPE", shareType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.martian_activity_share_income);
        if (savedInstanceState != null) {
            shareType = savedInstanceState.getInt("INVITE_SHARE_TYPE");
        } else {
            shareType = getIntent().getIntExtra("INVITE_SHARE_TYPE", 0);
        }

        earnMoneyView = (TextView) findViewById(R.id.earn_money);
        qrCodeView = (ImageView) findViewById(R.id.my_qrcode);
        shareView = (View) findViewById(R.id.share_view);

        groupShareView = (ImageView) findViewById(R.id.wxgroup_share);

        loadContent();
        // Posted to shareView so the poller runs on the UI thread 200 ms after loadContent.
        shareView.postDelayed(new ShareIncomePoller(this), 200);
    }

    /**
     * The amount is shown for any wealth, including 0. finish does not return early, so a missing
     * account still goes on to the QR step and the snapshot.
     */
    public void loadContent() {
        MartianRPAccount account = MartianConfigSingleton.getInstance()
                .rpAuthManager.getAccount();
        if (account != null) {
            earnMoneyView.setText(MoneyFormatter.formatMoney(account.getWealth()) + "元");
        } else {
            showToast("请先登录");
            finish();
        }
        qrBitmap = loadQrBitmap();
        if (qrBitmap != null) {
            qrCodeView.setImageBitmap(qrBitmap);
        } else {
            showToast("获取邀请链接失败,请重试");
            finish();
        }
        // First capture of the poster, so shareImage normally reuses this bitmap.
        if (shareBitmap == null) {
            shareBitmap = BitmapUtils.fromView(shareView);
        }
    }

    // Reuses the cached QR image while the invite link is unchanged, otherwise regenerates and caches it
    public Bitmap loadQrBitmap() {
        String qrImagePath = getSavedImagePath(qrFileName);
        // A cache hit needs both an existing file and a case-insensitive match between the remote
        // link and the stored one; for example a changed remote link regenerates the QR, saves it
        // and stores the new link. The stored link is updated even if saving fails, in which case
        // the missing file forces regeneration next time.
        if (!StringUtils.isEmpty(qrImagePath)
                && MartianConfigSingleton.getInstance().
                remoteConfig.getConfig().getInviteShareLink().
                        equalsIgnoreCase(MartianConfigSingleton.getInstance().
                                getQrcodeShareLink())) {
            qrBitmap = BitmapUtils.fromFile(qrImagePath);
            return qrBitmap;
        } else {
            qrBitmap = ZxingHelper.decode(MartianConfigSingleton.getInstance()
                    .remoteConfig.getConfig().getInviteShareLink());
            if (qrBitmap != null && !qrBitmap.isRecycled()){
                saveBitmap(qrBitmap, qrFileName);
                MartianConfigSingleton.getInstance().setQrcodeShareLink(
                        MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink());
                return qrBitmap;
            } else {
                return null;
            }
        }
    }

    /**
     * The list holds the saved image path, or is empty if saving fails.
     */
    public List<String> getShareImagePaths() {
        List<String> paths = new LinkedList<String>();
        // Each call saves again under the same name, replacing the previous share image path.
        String path = saveBitmap(shareBitmap,  qrImagePathName);
        if (!StringUtils.isEmpty(path)) {
            paths.add(path);
        }
        return paths;
    }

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

    public String getSavedImagePath(String fileName) {
        String hmDir = Environment.getExternalStorageDirectory() + File.separator + "hbnews" + File.separator;
        File imageFile = new File(hmDir + fileName);
        if (imageFile.exists()) {
            return imageFile.getAbsolutePath();
        } else {
            return "";
        }
    }

    public void showToast(String str) {
        Toast.makeText(this, TextUtils.isEmpty(str) ? getString(R.string.unknown_error) : str,
                Toast.LENGTH_SHORT).show();
    }

    public void onWxShareClick(View view) {
        shareImage(false);
    }

    public void onWxGroupShareClick(View view) {
        shareImage(true);
    }

    protected void onResume() {
        super.onResume();
        if (shared) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * shared is set first, so a failure still closes the activity on the next onResume.
     * setResult(RESULT_OK) is only called when a saved path is handed to Weixin. The clipboard
     * copy below is skipped only when the capture throws and the method returns early.
     */
    public void shareImage(boolean toGroup) {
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

        if (shareBitmap != null) {
            List<String> pathList = getShareImagePaths();
            if (pathList != null && pathList.size() > 0) {
                WeixinShareManager.getInstance().shareImages(this,
                        TimeUtil.getShareText(),
                        pathList);
                setResult(Activity.RESULT_OK);
            } else {
                showToast("获取邀请信息失败");
            }
        }

        // The invite link is copied to the clipboard in either case
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From API 11 the content ClipboardManager is used with the label "sharelink"; older
            // devices use the text ClipboardManager, which takes plain text only.
            ClipboardManager clipboardManager =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("sharelink",
                    MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink());
            clipboardManager.setPrimaryClip(clipData);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink());
        }
    }

    /**
     * Both bitmaps are recycled after super.onDestroy; qrBitmap is the one shown in qrCodeView.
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
