package com.lordarex.libzxing;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lordarex.libmars.activity.MartianActivity;
import com.mining.app.zxing.util.BitmapDecoder;

public class ZxingHelper {
    public static final int REQUEST_CODE = 1024;
    public static BitmapDecoder decoder;

    public static void startCapture(final MartianActivity activity){
        Intent intent = new Intent();
        intent.setClass(activity, MipcaActivityCapture.class);
        // With CLEAR_TOP, an existing capture screen in the task is reused and activities above it
        // are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent,ZxingHelper.REQUEST_CODE);
    }

    public static Bitmap decode(String filePath){
        // Each call replaces the shared static decoder with a new one.
        decoder = new BitmapDecoder();
        Bitmap bit = decoder.decode(filePath);
        return bit;
    }
}
