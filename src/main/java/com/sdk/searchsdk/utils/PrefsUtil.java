/*
 * Stores and reads single values in the app-private "search_sdk" preferences file and picks the
 * typed accessor from the runtime simple class name of the value. put writes synchronously. get
 * uses its value argument both as the default and to choose the type, so that default must have
 * the same boxed type as the stored value.
 */
package com.sdk.searchsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
	/**
	 * 存数据到配置文件
	 */
	public static void put(Context ctx, String key, Object value) {
		// value must not be null, since getClass would throw. Any type other than Integer,
		// Boolean, String, Float or Long writes nothing, though commit still runs.
		String classType = value.getClass().getSimpleName();
		SharedPreferences prefs = ctx.getSharedPreferences("search_sdk", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		if ("Integer".equals(classType)) {
			editor.putInt(key, (Integer) value);
		} else if ("Boolean".equals(classType)) {
			editor.putBoolean(key, (Boolean) value);
		} else if ("String".equals(classType)) {
			editor.putString(key, (String) value);
		} else if ("Float".equals(classType)) {
			editor.putFloat(key, (Float) value);
		} else if ("Long".equals(classType)) {
			editor.putLong(key, (Long) value);
		}
		// commit writes to disk on the calling thread, and its success flag is ignored.
		editor.commit();

	}

	/**
	 * 从配置文件中取出数据
	 */
	public static Object get(Context ctx, String key, Object value) {
		// For example, get(ctx, "count", 0) boxes 0 to Integer and returns the stored int or 0; a
		// default of 0L would call getLong, which throws ClassCastException if the key holds an
		// int.
		String type = value.getClass().getSimpleName();
		SharedPreferences prefs = ctx.getSharedPreferences("search_sdk", Context.MODE_PRIVATE);
		if ("Integer".equals(type)) {
			return prefs.getInt(key, (Integer) value);
		} else if ("Boolean".equals(type)) {
			return prefs.getBoolean(key, (Boolean) value);
		} else if ("String".equals(type)) {
			return prefs.getString(key, (String) value);
		} else if ("Float".equals(type)) {
			return prefs.getFloat(key, (Float) value);
		} else if ("Long".equals(type)) {
			return prefs.getLong(key, (Long) value);
		}
		// For an unsupported default type the result is null, not the default.
		return null;
	}
}
