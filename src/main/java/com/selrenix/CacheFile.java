/*
 * Keeps one encrypted text file in the app's files directory. write encrypts a string with
 * SecurityHelper and replaces the whole file, and read decrypts it back. Both need the
 * package-visible context field to be set first: until then read returns null and write does
 * nothing. The single shared instance lives in CacheFileHolder, and read and write both lock it,
 * so they never interleave.
 */
package com.selrenix;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * 解析结果的持久化文件，内容经 SecurityHelper 加密
 */
public final class CacheFile {
	private static final String FILE_NAME = "httpdns_cache";
	/**
	 * Stays null until something in the package sets it, and getFile returns null while it is.
	 */
	Context context = null;
	private int writeCount = 0;

	private CacheFile() {
	}

	private File getFile() {
		if (context == null) {
			return null;
		}
		return new File(context.getFilesDir(), FILE_NAME);
	}

	/**
	 * Reads the file in 1024-char chunks, then decrypts it. A missing file, an empty result or any
	 * exception gives null, and failures are logged only when debug logging is on.
	 */
	public final synchronized String read() {
		File file = getFile();
		if (file == null || !file.exists()) {
			return null;
		}
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[1024];
			int n;
			while ((n = reader.read(buf)) > 0) {
				sb.append(buf, 0, n);
			}
			String content = SecurityHelper.decryptString(sb.toString());
			return content.length() > 0 ? content : null;
		} catch (Exception e) {
			HttpDnsLog.error("httpdns", "read cache file failed " + e.getMessage());
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ignore) {
				}
			}
		}
	}

	/**
	 * FileOutputStream without append truncates the file, so each call replaces the earlier
	 * contents. writeCount rises only when the write and flush throw nothing.
	 */
	public final synchronized void write(String json) {
		File file = getFile();
		if (file == null) {
			return;
		}
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write(SecurityHelper.encryptString(json));
			writer.flush();
			writeCount++;
		} catch (Exception e) {
			HttpDnsLog.error("httpdns", "write cache file failed " + e.getMessage());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ignore) {
				}
			}
		}
	}

	/**
	 * File.lastModified gives 0 for a missing file, so both the no-context and no-file cases
	 * return 0.
	 */
	public final long getLastModified() {
		File file = getFile();
		return file == null ? 0L : file.lastModified();
	}

	public final int count() {
		return writeCount;
	}

	/**
	 * The instance is built on first access of this holder class, which the JVM does once.
	 */
	static final class CacheFileHolder {
		static CacheFile instance = new CacheFile();
	}
}
