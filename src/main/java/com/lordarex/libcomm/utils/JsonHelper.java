package com.lordarex.libcomm.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;

/**
 * The shared Gson. Dates are read and written in the Chinese style "yyyy-MM-dd HH:mm:ss".
 */
public class JsonHelper {

	private static final JsonHelper instance = new JsonHelper();

	private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static JsonHelper getInstance() {
		return instance;
	}

	public String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public <T> T fromJson(JsonElement json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * Reads the next value of the reader (e.g. one field of an object being walked).
	 */
	public <T> T fromJson(JsonReader reader, Class<T> cls) {
		return gson.fromJson(reader, cls);
	}
}
