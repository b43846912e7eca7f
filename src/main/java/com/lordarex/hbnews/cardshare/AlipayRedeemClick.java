/*
 * Handles a tap to redeem through Alipay: if the Alipay package is installed, it copies the
 * configured Alipay password to the clipboard, then tries to launch Alipay and shows a toast
 * saying whether the launch worked. Without the package, it only shows a toast asking the user to
 * install the app.
 */
package com.lordarex.hbnews.cardshare;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.ShareHelper;

class AlipayRedeemClick implements View.OnClickListener {
    final AccountFragment outer;

    AlipayRedeemClick(AccountFragment fragment)  {
        outer = fragment;
    }

    @Override
    public void onClick(View view) {
        if (ShareHelper.isAppInstalled(outer.getMartianActivity(), "com.eg.android.AlipayGphone")) {
            ClipboardManager cmb = (ClipboardManager) outer.getMartianActivity().getSystemService(Context.CLIPBOARD_SERVICE); //得到剪切板管理器
            // The clipboard is written before the launch attempt, so the text stays copied even
            // when startApp returns false.
            cmb.setPrimaryClip(ClipData.newPlainText("alipay", MartianConfigSingleton.getInstance().getAlipayPassword()));
            if (ShareHelper.startApp(outer.getMartianActivity(), "com.eg.android.AlipayGphone")) {
                outer.showToast("正在跳转到支付宝");
            } else {
                outer.showToast("跳转到支付宝失败");
            }
        } else {
            outer.showToast("您尚未安装支付宝，请安装后领取"); //还没装支付宝
        }
    }
}
