/*
 * Round-trips an image through the app's QR scan flow. The image is either the invite QR that
 * QrcodeActivity shows or a plain white bitmap. It is written as a PNG into the cache dir,
 * ScanScreen starts the capture through ZxingHelper, and MipcaActivityCapture is built from that
 * request intent with the file path added. The capture screen's result is fed back to ScanScreen,
 * whose callbacks record the outcome. Native graphics mode gives real bitmap encoding and pixels
 * for the PNG and the decoding.
 */
package com.lordarex.libzxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.application.MartianConfigSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** QR scan (ZxingActivity, ZxingHelper.startCapture and the capture screen). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest extends JobTest {

    /** A screen of the app that scans, as a ZxingActivity subclass would. */
    public static class ScanScreen extends ZxingActivity {
        /**
         * Null until onSuccess or onFailure sets it, so the tests can tell which callback ran.
         */
        String scanned;
        Bitmap code;
        String failed;

        @Override
        public void onSuccess(String url, Bitmap qrCode) {
            scanned = url;
            code = qrCode;
        }

        @Override
        public void onFailure(String url) {
            failed = url;
        }
    }

    @Test
    public void scanningTheInviteQrCodeGivesTheInviteLink() throws Exception {
        // Login comes first; the invite link is read from the remote config and must decode back
        // unchanged from the shown QR.
        login();
        String link = MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrcodeActivity.start(host, "微信扫一扫邀请", link);
        QrcodeActivity shown = Robolectric.buildActivity(QrcodeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Takes the first ImageView, searching depth-first, as the QR image.
        Bitmap qr = ((BitmapDrawable) findImage(shown.findViewById(android.R.id.content)).getDrawable()).getBitmap();

        ScanScreen screen = scan(qr);
        assertEquals(link, screen.scanned);
        assertNotNull(screen.code);
        assertNull(screen.failed);
    }

    @Test
    public void anImageWithoutQrCodeFails() throws Exception {
        // A 200×200 all-white image holds no code, so decoding must fail.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ScanScreen screen = scan(blank);
        // Failure reports an empty string, and onSuccess is not called.
        assertEquals("", screen.failed);
        assertNull(screen.scanned);
    }

    /** Starts the capture from the screen and hands it the image as a file, returning its result. */
    private static ScanScreen scan(Bitmap image) throws Exception {
        // The same file name is reused on every call, so each scan overwrites the previous image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect and the code's pixels stay
        // exact.
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed before the capture screen reads the file.
        out.close();

        ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).setup().get();
        ZxingHelper.startCapture(screen);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ZxingHelper.REQUEST_CODE, started.requestCode);
        // The file path is added to the request intent itself, so the capture screen decodes that
        // image.
        Intent intent = started.intent.putExtra(MipcaActivityCapture.EXTRA_IMAGE_PATH, file.getPath());
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
        // The capture's result code and intent are delivered to ScanScreen as the answer to the
        // request it started.
        shadowOf(screen).receiveResult(started.intent, shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
        return screen;
    }

    /**
     * Depth-first search returning the first ImageView found, or null if the tree has none.
     */
    private static ImageView findImage(View v) {
        if (v instanceof ImageView) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
