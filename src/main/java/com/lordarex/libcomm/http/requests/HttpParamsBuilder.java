/*
 * Turns the annotated fields of an HttpRequestParams object into request parameters by reflection.
 * Each builder walks the fields returned by ParamsFieldsUtil.getAllFields and keeps those that
 * carry one of the requested annotations and hold a non-null value. It converts supported types to
 * text and stores them in a TreeMap keyed by field name, so the output is sorted by name. The
 * String builders join that map into a query string, while buildMultipartPostParams adds
 * MultipartParam fields as parts of a multipart entity instead. Fields of unsupported types, or
 * whose read or encoding throws, are skipped without error.
 */
package com.lordarex.libcomm.http.requests;

import com.maritan.libsupport.ParamsFieldsUtil;
import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.libcomm.http.requests.annotations.MultipartParam;
import com.lordarex.libcomm.http.requests.annotations.PostParam;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class HttpParamsBuilder {
	
	/**
	 * A field is included if it is marked with either PostParam or GetParam; it does not need
	 * both.
	 */
	public static String buildAllHtppParams(HttpRequestParams params, String charset) {
		return buildHttpParams(params, charset, PostParam.class, GetParam.class);
	}

	public static String buildPostHttpParams(HttpRequestParams params, String charset) {
		return buildHttpParams(params, charset, PostParam.class);
	};
	
	public static String buildGetHttpParams(HttpRequestParams params, String charset) {
		return buildHttpParams(params, charset, GetParam.class);
	};
	
	/**
	 * Unlike the String builders, this returns the map itself and lets the caller choose whether
	 * String and char values are URL-encoded.
	 */
	public static TreeMap<String, String> buildHttpParamMap(HttpRequestParams params, String charset, boolean urlencode) {
		return buildHttpParamMap(params, charset, urlencode, GetParam.class, PostParam.class);
	}
	
	public static TreeMap<String, String> buildGetHttpParamMap(HttpRequestParams params, String charset, boolean urlencode) {
		return buildHttpParamMap(params, charset, urlencode, GetParam.class);
	}
	
	/**
	 * Defaults to URL-encoding, which matches what buildGetHttpParams puts into the query string.
	 */
	public static TreeMap<String, String> buildGetHttpParamMap(HttpRequestParams params, String charset) {
		return buildGetHttpParamMap(params, charset, true);
	}
	
	/**
	 * If no annotation classes are passed, no field can match and the returned map is empty.
	 */
	public static TreeMap<String, String> buildHttpParamMap(HttpRequestParams params, String charset, boolean urlencode, 
			Class<? extends Annotation>... anotationclasses) {
		// Keys are field names, so if two fields share a name, only the value of the one read
		// later remains.
		TreeMap<String, String> paramMap = new TreeMap<String, String>();
		ArrayList<Field> fields = ParamsFieldsUtil.getAllFields(params.getClass());
		for (Field field : fields) {
			String fieldname = null;
			Annotation anotationclass = null;
			// The loop stops at the first annotation class the field carries; only the fact that
			// one matched is used, not which one.
			for (int i = 0; i < anotationclasses.length; i++) {
				anotationclass = field.getAnnotation(anotationclasses[i]);
				if (anotationclass != null) {
					break;
				}
			}
			if (anotationclass == null) {
				continue;
			} 
			try {
				field.setAccessible(true);
				// Primitive fields read back as boxed values and are never null, so only unset
				// reference fields are dropped here.
				if (field.get(params) == null) {
					continue;
				}
				fieldname = field.getName();
				String value = null;
				// Numbers and booleans are stored as plain text and never encoded; only String and
				// char values go through URLEncoder when urlencode is set.
				if (field.getType() == Integer.class || field.getType() == int.class) {
					value = String.valueOf((Integer) field.get(params));
					paramMap.put(field.getName(), value);
				} else if (field.getType() == Long.class || field.getType() == long.class) {
					value = String.valueOf((Long) field.get(params));
					paramMap.put(field.getName(), value);
				}else if (field.getType() == String.class) {
					value = (String) field.get(params);
					if (urlencode) {
						value = URLEncoder.encode(value, charset);
					}
					paramMap.put(fieldname, value);
				}else if (field.getType() == Boolean.class || field.getType() == boolean.class) {
					value = ((Boolean) field.get(params)).booleanValue()+"";
					paramMap.put(field.getName(), value);
				} else if (field.getType() == Character.class || field.getType() == char.class) {
					value = (Character) field.get(params)+"";
					if (urlencode) {
						value = URLEncoder.encode(value, charset);
					}
					paramMap.put(fieldname, value);
				} else {
					// This is caught below, so a field of any other type (for example a Double) is
					// simply left out of the map.
					throw new RuntimeException("type must be String or Integer ");
				}
			} catch (Exception e) {
				continue;
			}
		}
		return paramMap;
	}
	
	public static String buildHttpParams(HttpRequestParams params, String charset, Class<? extends Annotation>... anotationclasses) {
		TreeMap<String, String> paramMap = new TreeMap<String, String>();
		ArrayList<Field> fields = ParamsFieldsUtil.getAllFields(params.getClass());
		for (Field field : fields) {
			Annotation anotationclass = null;
			for (int i = 0; i < anotationclasses.length; i++) {
				anotationclass = field.getAnnotation(anotationclasses[i]);
				if (anotationclass != null) {
					break;
				}
			}
			if (anotationclass == null) {
				continue;
			} 
			try {
				field.setAccessible(true);
				if (field.get(params) == null) {
					continue;
				}
				if (field.getType() == Integer.class || field.getType() == int.class) {
					paramMap.put(field.getName(), String.valueOf((Integer) field.get(params)));
				} else if (field.getType() == Long.class || field.getType() == long.class) {
					paramMap.put(field.getName(), String.valueOf((Long) field.get(params)));
				}else if (field.getType() == String.class) {
					// Strings and chars are always URL-encoded here; an unsupported charset name
					// makes URLEncoder throw, and only that field is dropped.
					paramMap.put(field.getName(), URLEncoder.encode((String)field.get(params), charset));
				} else if (field.getType() == Boolean.class || field.getType() == boolean.class) {
					String value = ((Boolean) field.get(params)).booleanValue()+"";
					paramMap.put(field.getName(), value);
				} else if (field.getType() == Character.class || field.getType() == char.class) {
					paramMap.put(field.getName(), URLEncoder.encode((Character) field.get(params)+"", charset));
				} else {
					throw new RuntimeException("type must be String or Integer ");
				}
			} catch (Exception e) {
				continue;
			}
		}
		StringBuilder stringBuilder = new StringBuilder();
		// Example: fields b=2 and a="x y" produce a=x+y&b=2, because the TreeMap sorts keys and
		// URLEncoder writes a space as '+'.
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
		}
		// Removes the trailing '&'; if no fields were included, the result is the empty string.
		return stringBuilder.length() == 0 ? "" : stringBuilder.substring(0, stringBuilder.length() - 1);
	}
	
	/**
	 * 构造获取multipart的post参数
	 * @param params http参数类
	 * @param charset 字符集，如utf-8,gb2312
	 * @return MultipartEntity HttpMultipartMode.BROWSER_COMPATIBLE
	 */
	public static MultipartEntity buildMultipartPostParams(HttpRequestParams params, String contentType, String charset) {
		// Only MultipartParam fields of type Integer/int, String or File become parts; a long or
		// boolean field reaches the throw and is skipped.
		MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		ArrayList<Field> fields = ParamsFieldsUtil.getAllFields(params.getClass());
		for (Field field : fields) {
			Object tmpObj = field.getAnnotation(MultipartParam.class);
			if (tmpObj == null) {
				continue;
			} 
			try {
				field.setAccessible(true);
				if (field.get(params) == null) {
					continue;
				}
				if (field.getType() == Integer.class || field.getType() == int.class) {
					reqEntity.addPart(field.getName(), new StringBody(String.valueOf((Integer) field.get(params))));
				} else if (field.getType() == String.class) {
					// String parts are URL-encoded with charset before being wrapped in a
					// StringBody.
					reqEntity.addPart(field.getName(), new StringBody(URLEncoder.encode((String)field.get(params), charset)));
				} else if (field.getType() == File.class) {
					// Every File part receives the same contentType argument.
					reqEntity.addPart(field.getName(), new FileBody((File)field.get(params), contentType));
				} else {
					throw new RuntimeException("type must be String File or Integer ");
				}
			} catch (Exception e) {
				continue;
			}
		}
		return reqEntity;
	}
	
}
