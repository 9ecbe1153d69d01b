/*
 * Measures and empties the app's internal and external cache directories; both public methods walk
 * the same pair from getCacheDirs.
 */
package com.zenviro.app.util;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存（内部及外部缓存目录）的大小与清理
 */
public class CacheUtils {

	public static String getCacheSize(Context context) {
		long size = 0;
		for (File dir : getCacheDirs(context)) {
			try {
				size += FileUtils.getDirSize(dir);
			} catch (Exception e) {
				// an unreadable dir adds nothing
			}
		}
		return FileUtils.formatSize(size);
	}

	public static void clearCache(Context context) {
		for (File dir : getCacheDirs(context)) {
			deleteContents(dir);
		}
	}

	private static File[] getCacheDirs(Context context) {
		return new File[] { context.getCacheDir(), context.getExternalCacheDir() };
	}

	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteContents(f);
			}
			// The recursive call runs first because File.delete removes only an empty directory;
			// the two cache roots themselves are kept.
			f.delete();
		}
	}
}
