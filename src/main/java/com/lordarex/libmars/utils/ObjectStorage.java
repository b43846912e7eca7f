package com.lordarex.libmars.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Keeps one object per class as JSON in the app's files directory, in a file named after the
 * class.
 */
public class ObjectStorage {

    private static File fileOf(Context context, Class<?> type) {
        return new File(context.getFilesDir(), type.getName());
    }

    /**
     * Writes obj's fields; false when the file cannot be written.
     */
    public static boolean save(Context context, Object obj) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(fileOf(context, obj.getClass())), "UTF-8");
            new Gson().toJson(obj, writer);
            writer.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(writer);
        }
    }

    /**
     * Fills obj's fields with the stored ones; false when nothing is stored for its class or the
     * file cannot be read.
     */
    public static boolean load(Context context, Object obj) {
        File file = fileOf(context, obj.getClass());
        if (!file.exists()) {
            return false;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            Object stored = new Gson().fromJson(reader, obj.getClass());
            if (stored == null) {
                return false;
            }
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(obj, field.get(stored));
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            close(reader);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
