/*
 * Null-safe emptiness test: null and the zero-length string both count as empty.
 */
package com.selrenix.util;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
