package com.lordarex.libmars.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Makes bitmaps from views, files, drawables and encoded bytes.
 */
public class BitmapUtils {

    /**
     * Draws the view, at its laid-out size, into a new bitmap. A view not laid out yet (e.g. in
     * onCreate) is first laid out at the size it asks for.
     */
    public static Bitmap fromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Decodes the image file at path; null when it is not an image.
     */
    public static Bitmap fromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap fromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes encoded image bytes (PNG, JPEG...); null when they are not an image.
     */
    public static Bitmap decodeBytes(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
