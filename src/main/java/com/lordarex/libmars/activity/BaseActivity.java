package com.lordarex.libmars.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

/**
 * Base of the app's activities: screen size, and picking an image from the gallery or taking a
 * photo with the camera, answered through an OnImageResultListener.
 */
public class BaseActivity extends AppCompatActivity {

    static final int REQUEST_PICK_IMAGE = 9001;
    static final int REQUEST_TAKE_PHOTO = 9002;

    /**
     * Receives the picked or taken image: its Uri and file path (the path may be null for a
     * picked image), or a cancel.
     */
    public interface OnImageResultListener {
        void onImageResult(Uri uri, String path);

        void onImageCancel();
    }

    private OnImageResultListener imageResultListener;

    private File photoFile;

    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public void setOnImageResultListener(OnImageResultListener listener) {
        this.imageResultListener = listener;
    }

    /**
     * Opens the gallery to pick one image.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Creates an empty, uniquely named file prefix + time + suffix in dir.
     */
    public File createImageFile(String prefix, String suffix, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        try {
            return File.createTempFile(prefix + System.currentTimeMillis(), suffix, folder);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Takes a photo with the camera into a new file in dir.
     */
    public void takePhoto(String prefix, String suffix, String dir) {
        photoFile = createImageFile(prefix, suffix, dir);
        if (photoFile == null) {
            if (imageResultListener != null) {
                imageResultListener.onImageCancel();
            }
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE && requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        if (imageResultListener == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            imageResultListener.onImageCancel();
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            if (data == null || data.getData() == null) {
                imageResultListener.onImageCancel();
            } else {
                imageResultListener.onImageResult(data.getData(), null);
            }
        } else {
            imageResultListener.onImageResult(Uri.fromFile(photoFile), photoFile.getPath());
        }
    }
}
