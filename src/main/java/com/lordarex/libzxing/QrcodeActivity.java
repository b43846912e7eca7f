/*
 * Opens through start with a title and a URL in the intent and builds its layout in code: a white,
 * centred column with the title above a square image. The image is filled with a bitmap made from
 * the URL. The bitmap is kept in a field so onDestroy can recycle it.
 */
package com.lordarex.libzxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;

/**
 * Shows a link as a QR code for another phone to scan, under a title such as "微信扫一扫邀请".
 */
public class QrcodeActivity extends MartianActivity {

    private static final String INTENT_TITLE = "QRCODE_TITLE";
    private static final String INTENT_URL = "QRCODE_URL";

    private Bitmap qrcodeBitmap;

    /**
     * Callers pass the launching Activity, and onCreate reads both extras back with the same keys.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, QrcodeActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getStringExtra(INTENT_TITLE);
        setBackable(true);
        setActionBarTitle(title);

        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);

        ImageView qrcodeView = new ImageView(this);
        // The image is a 240 dp square, so at a density of 2.0 it is 480 px, and the 16 dp top
        // margin becomes 32 px.
        int size = (int) (240 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = (int) (16 * density);
        content.addView(qrcodeView, params);

        qrcodeBitmap = ZxingHelper.decode(getStringExtra(INTENT_URL));
        // A null result leaves the image view empty while the title still shows.
        if (qrcodeBitmap != null) {
            qrcodeView.setImageBitmap(qrcodeBitmap);
        }
        setContentView(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixels now instead of waiting for garbage collection.
        if (qrcodeBitmap != null) {
            qrcodeBitmap.recycle();
        }
    }
}
