package com.zenviro.app.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To parse JSONArray into List<T>.
 *
 * @param <T> item type
 */
public abstract class JsonListParser<T> {
	/**
	 * Returns null, not an empty list, for a null or empty array, so callers must check for null.
	 */
	public ArrayList<T> parseList(JSONArray jsonArray) {
		if (null == jsonArray || jsonArray.length() <= 0) {
			return null;
		}
		
		ArrayList<T> listResult = new ArrayList<T>();
		int length = jsonArray.length();
		for (int i = 0; i < length; i ++) {
			try {
				// Null entries and items the parser rejects are skipped; a non-object entry is
				// logged and skipped, and parsing continues.
				if (!jsonArray.isNull(i)) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					T item = parseItem(jsonObject);
					if (item != null) {
						listResult.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listResult;
	}

	/**
	 * Parse a json object to an item object.
	 * 
	 * @return It depends on the parser implementation, if the JSONObject is not valid data,
	 * it should be either discarded (return null), or provide default data.
	 */
	public abstract T parseItem(JSONObject jsonObject);

}
