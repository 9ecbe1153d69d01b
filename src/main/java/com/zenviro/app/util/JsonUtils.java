/*
 * Null-tolerant accessors over org.json. Each returns the given default, or null for arrays and
 * objects, when the key is missing or holds JSON null. The same fallback applies when anything
 * throws, including a null json argument.
 */
package com.zenviro.app.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JsonObject 反序列化辅助类
 * 
 */
public class JsonUtils {

	/** 安全 get 属性，没有该属性或该属性为 null 时使用默认值 */
	public static String optString(JSONObject json, String name,
			String defaultValue) {
		try {
			// getString turns a non-string value into its text, so 5 comes back as "5".
			if ((!json.isNull(name)) && json.has(name))
				return json.getString(name);
			else
				return defaultValue;
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	/** 安全 get 属性，没有该属性或该属性为 null 时使用默认值 */
	public static int optInt(JSONObject json, String name, int defaultValue) {
		try {
			// optInt also falls back to the default for a non-numeric value such as "abc". A
			// double such as 3.9 is truncated to 3.
			if (!json.isNull(name))
				return json.optInt(name, defaultValue);
			else
				return defaultValue;
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	/** 安全 get 属性，没有该属性或该属性为 null 时使用默认值 */
	public static long optLong(JSONObject json, String name, long defaultValue) {
		try {
			if (!json.isNull(name))
				return json.optLong(name, defaultValue);
			else
				return defaultValue;
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}
	

	/** 安全 get 属性，没有该属性或该属性为 null 时使用默认值 */
	public static double optDouble(JSONObject json, String name,
			float defaultValue) {
		try {
			// The float default is widened to double.
			if (!json.isNull(name))
				return json.optDouble(name, defaultValue);
			else
				return defaultValue;
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	/** 安全 get 属性，没有该属性或该属性为 null 时返回 null */
	public static JSONArray optJSONArray(JSONObject json, String name) {
		try {
			// optJSONArray gives null when the value exists but is not an array; optJSONObject
			// behaves the same way for objects.
			if (!json.isNull(name))
				return json.optJSONArray(name);
			else
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 安全 get 属性，没有该属性或该属性为 null 时返回 null */
	public static JSONObject optJSONObject(JSONObject json, String name) {
		try {
			if (!json.isNull(name))
				return json.optJSONObject(name);
			else
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
