package com.lordarex.apptask.share;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a bitmap as a PNG file, e.g. the share image before it is handed to WeChat. */
public class ImageSaver {

  /**
   * Saves the bitmap as dir + name (dir ends with a separator), creating the folder when needed,
   * and returns the file's path.
   */
  public static String saveBitmap(Bitmap bitmap, String dir, String name) throws IOException {
    File folder = new File(dir);
    if (!folder.exists() && !folder.mkdirs()) {
      throw new IOException("cannot create " + dir);
    }
    File file = new File(folder, name);
    FileOutputStream out = new FileOutputStream(file);
    try {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.flush();
    } finally {
      out.close();
    }
    return file.getAbsolutePath();
  }
}
