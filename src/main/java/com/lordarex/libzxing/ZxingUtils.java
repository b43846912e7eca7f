/*
 * Opens the QR scanning screen for a result and turns text into a QR bitmap through
 * QRCodeGenerate.
 */
package com.lordarex.libzxing;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lordarex.libmars.activity.MartianActivity;
import com.mining.app.zxing.coding.QRCodeGenerate;

/**
 * 二维码工具类，加入二维码生成
 *
 */
public class ZxingUtils {

    /**
     * The scan result returns to the calling activity's onActivityResult under this request code,
     * 1024.
     */
    public static final int SCANNING_REQUEST_CODE = 1024;
    public static QRCodeGenerate qrcodegenerate; //二维码生成类


    /**
     * 开始扫描二维码
     *
     * @param activity
     */
    public static void startCapture(MartianActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MipcaActivityCapture.class);
        // CLEAR_TOP makes an existing capture screen in the task come forward, closing activities
        // above it, instead of a second one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, SCANNING_REQUEST_CODE);
    }


    public static Bitmap generateQRCode(String contents) {
        // Each call creates a new generator and stores it in the static field, so the field holds
        // the instance from the latest call.
        qrcodegenerate = new QRCodeGenerate();
        return qrcodegenerate.generateQRCode(contents);
    }


}
