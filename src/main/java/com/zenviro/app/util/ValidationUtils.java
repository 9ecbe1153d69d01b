/*
 * Checks whether a trimmed account string is an email address or a phone number; null fails both.
 */
package com.zenviro.app.util;

import java.util.regex.Pattern;

/**
 * 账号格式校验
 */
public class ValidationUtils {

	private static final Pattern EMAIL = Pattern.compile(
			"^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	/**
	 * A 1 followed by ten more digits, eleven in all.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	public static boolean isEmailOrPhone(String account) {
		return isEmail(account) || isPhone(account);
	}

	public static boolean isEmail(String account) {
		return account != null && EMAIL.matcher(account.trim()).matches();
	}

	public static boolean isPhone(String account) {
		return account != null && PHONE.matcher(account.trim()).matches();
	}
}
