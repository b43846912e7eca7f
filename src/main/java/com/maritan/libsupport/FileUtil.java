/*
 * Reads a whole private app file into a string and overwrites one from a string, through
 * Context.openFileInput and openFileOutput. Each method closes its stream in finally, even when
 * reading or writing throws.
 */
package com.maritan.libsupport;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text files in the app's private files directory, in UTF-8.
 */
public class FileUtil {

  public static String readInternalFileAsString(Context context, String filename)
      throws IOException {
    // Throws FileNotFoundException, an IOException, when the file does not exist.
    FileInputStream in = context.openFileInput(filename);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int n;
      // Copies in 4096-byte chunks until read returns -1, so a file of any size is gathered first.
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      // Decoding only after all bytes are in keeps multi-byte UTF-8 characters from being split at
      // chunk edges.
      return new String(out.toByteArray(), "UTF-8");
    } finally {
      in.close();
    }
  }

  /**
   * Replaces the file's content.
   */
  public static void writeToInteral(Context context, String filename, String content)
      throws IOException {
    FileOutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE);
    try {
      out.write(content.getBytes("UTF-8"));
    } finally {
      out.close();
    }
  }
}
