// Stand-in for the libzxing camera capture screen (MipcaActivityCapture), which scans a QR code from
// camera frames. There is no camera here: the screen is handed a QR image instead (a file path in
// the "image_path" extra, or a content/file Uri as the intent data), decodes it on ZXing core and
// returns at once what the real screen returns: "result" (the decoded text) and "bitmap" (the
// scanned image) with RESULT_OK, or RESULT_CANCELED with an empty "result" when nothing decodes.
package com.lordarex.libzxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MipcaActivityCapture extends Activity {

    public static final String EXTRA_IMAGE_PATH = "image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap image = loadImage(getIntent());
        String text = image == null ? null : decode(image);
        Intent data = new Intent();
        if (text != null) {
            data.putExtra("result", text);
            data.putExtra("bitmap", image);
            setResult(RESULT_OK, data);
        } else {
            // ZxingActivity reads "result" before it looks at the result code.
            data.putExtra("result", "");
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    private Bitmap loadImage(Intent intent) {
        String path = intent.getStringExtra(EXTRA_IMAGE_PATH);
        Uri uri = intent.getData();
        if (path == null && uri == null) {
            return null;
        }
        // The file is read as a stream (not BitmapFactory.decodeFile, whose own close of the file
        // fails under the host's native graphics on Java 17).
        InputStream in = null;
        try {
            in = path != null ? new FileInputStream(path) : getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The text of the QR code in the image, or null when there is none. */
    static String decode(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(binary, hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
