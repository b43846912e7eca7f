/*
 * Runs the about screen, whose actions copy a string resource to the clipboard and then open
 * another app by package name, or call Bugly.init again for an update check. Copying uses the
 * content ClipboardManager on API 11 and newer, and the older android.text ClipboardManager below
 * that.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;
import com.tencent.bugly.Bugly;

public class MartianAboutActivity extends MartianActivity {

    private Button concernButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.martian_about_detail_item);
        setBackable(true);
        setBackable(true);
        concernButton = (Button)findViewById(R.id.concernt);
        concernButton.setOnClickListener(new ConcernClickListener(this));

    }

    /**
     * Copies the martian_wxgroup_id string, shows it in a toast, then has ShareHelper start the
     * app with the given package name.
     */
    public void onGroupClick() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 11) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("group", getString(R.string.martian_wxgroup_id));
            cm.setPrimaryClip(mClipData);
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
            cm.setText(getString(R.string.martian_wxgroup_id));
        }
        showToast("已复制公众号" + getResources().getString(R.string.martian_wxgroup_id)
                + "到剪贴板");
        String weiixnPName = "com.tencent.mm";
        ShareHelper.startApp(this, weiixnPName);
    }

    /**
     * Follows the same steps as onGroupClick with the martian_qq_id string and a different package
     * name.
     */
    public void onQQGroupClick(final View view) {
        int sdkVersion = Build.VERSION.SDK_INT;
        //检查版本，复制QQ群号到剪贴板
        if(sdkVersion >= 11) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("qqgroup", getString(R.string.martian_qq_id));
            cm.setPrimaryClip(mClipData);
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager)getSystemService(Activity.CLIPBOARD_SERVICE);
            cm.setText(getString(R.string.martian_qq_id));
        }
        showToast("已复制QQ群号" + getResources().getString(R.string.martian_qq_id) + "到剪贴板");
        String qqPName = "com.tencent.mobileqq";
        ShareHelper.startApp(this, qqPName);
    }

    /**
     * Calls Bugly.init again with a separate app id; the click does nothing else.
     */
    public void OnCheckUpdateClick(final View view) {
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_UPDATE_APP_ID", false);
    }

}
