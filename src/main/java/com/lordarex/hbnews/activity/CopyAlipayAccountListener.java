/*
 * Click handler that copies a stored Alipay password string to the clipboard and opens the Alipay
 * app, or starts downloading the installer when the app is missing. With no stored password it
 * only closes the dialog. Every other path also ends by dismissing it.
 */
package com.lordarex.hbnews.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.ta.utdid2.android.utils.StringUtils;

class CopyAlipayAccountListener implements View.OnClickListener {
  final MartianAlipayMissionActivity activity;
  final DialogFragment fragment;

  CopyAlipayAccountListener(MartianAlipayMissionActivity activity, DialogFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override
  public void onClick (View v) {
    // An empty stored value skips the clipboard copy and also the install or download branch.
    if (StringUtils.isEmpty(MartianConfigSingleton.getInstance().getAlipayPassword())) {
      fragment.dismiss();
      return;
    }
    
    if (ShareHelper.isAppInstalled(activity, "com.eg.android.AlipayGphone")) {
      ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
      // The copy happens before startApp, so the text is already on the clipboard when the Alipay
      // app opens. "alipay" is only the clip's label.
      ClipData clip = ClipData.newPlainText("alipay", MartianConfigSingleton.getInstance().getAlipayPassword());
      clipboard.setPrimaryClip(clip);
      if (ShareHelper.startApp((Context) activity, "com.eg.android.AlipayGphone")) {
        activity.showToast("正在跳转到支付宝");
      } else {
        activity.showToast("跳转到支付宝失败");
      }
    } else {
      MartianConfigSingleton.getInstance().markAlipayInstalled();
      activity.showToast("开始下载支付宝");
      ShareHelper.downloadApk(activity, MartianConfigSingleton.getInstance().getAlipaySdkUrl(), "支付宝.apk", MartianConfigSingleton.DATA_DIR);
    }
    fragment.dismiss();
  }
}
