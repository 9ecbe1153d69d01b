/*
 * Passes messages to android.util.Log only while enabled is true. init copies HttpDnsConfig's
 * debug flag into it, so nothing is logged before init is called.
 */
package com.selrenix;

import android.util.Log;

/**
 * 日志输出，受 HttpDnsConfig 调试开关控制
 */
public final class HttpDnsLog {
	private static boolean enabled = false;

	private HttpDnsLog() {
	}

	public static void init() {
		enabled = HttpDnsConfig.isDebugEnabled();
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}
}
