/*
 * Shows a screen with one button that copies the string resource martian_wxgroup_id to the
 * clipboard, shows a toast naming it, and then opens the app with package com.tencent.mm through
 * ShareHelper.
 */
package com.lordarex.hbnews.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;

public class MartianWeixinWithdrawActivity extends MartianActivity {

    private Button concernButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.martian_activity_weixin_withdraw);
        setBackable(true);

        // The lookup must come after setContentView, because before the layout is inflated
        // findViewById finds no view.
        concernButton = (Button)this.findViewById(R.id.concernt);
        concernButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGroupClick();
            }
        });
    }

    public void onGroupClick() {
        // ClipData and the content ClipboardManager exist only from Honeycomb on, so older devices
        // use the android.text ClipboardManager, which is fetched from the same system service.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData
                    .newPlainText("group", getString(R.string.martian_wxgroup_id));
            clipboard.setPrimaryClip(clip);
        }else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(getString(R.string.martian_wxgroup_id));
        }
        // The toast follows either branch, so the user is told what was copied before the other
        // app opens.
        showToast("已复制公众号" + getResources().getString(R.string.martian_wxgroup_id) + "到剪贴板");
        // The target app opens after the copy so the id is already on the clipboard for pasting.
        ShareHelper.startApp(this, "com.tencent.mm");
    }

}
