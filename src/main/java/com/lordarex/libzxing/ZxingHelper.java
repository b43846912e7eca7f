package com.lordarex.libzxing;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lordarex.libmars.activity.MartianActivity;
import com.mining.app.zxing.coding.QRCodeGenerate;

public class ZxingHelper {
    public static final int REQUEST_CODE = 1024;
    public static QRCodeGenerate qrcodegenerate;

    public static void startCapture(final MartianActivity activity){
        Intent intent = new Intent();
        intent.setClass(activity, MipcaActivityCapture.class);
        // With CLEAR_TOP, an existing capture screen in the task is reused and activities above it
        // are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent,ZxingHelper.REQUEST_CODE);
    }

    /**
     * Makes the QR code bitmap of a link (ZxingUtils.generateQRCode); null when it cannot be encoded.
     */
    public static Bitmap decode(String contents){
        // Each call replaces the shared static generator with a new one.
        qrcodegenerate = new QRCodeGenerate();
        return qrcodegenerate.generateQRCode(contents);
    }

    public static Bitmap encode(String contents){
        return decode(contents);
    }

    public static Bitmap createQrcode(String contents){
        return decode(contents);
    }
}
