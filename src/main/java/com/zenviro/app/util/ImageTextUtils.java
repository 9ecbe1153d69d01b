/*
 * Turns a picked image's Uri into a file path, reading file URIs directly and querying the content
 * resolver for the rest.
 */
package com.zenviro.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图文编辑相关工具
 */
public class ImageTextUtils {

	/** 选图返回的 Uri 转为文件路径：file:// 直接取路径，content:// 查 MediaStore 的 DATA 列 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			try {
				// No cursor, no row or a null DATA value all give null; the cursor is closed in
				// finally even if the column is missing.
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
			} finally {
				cursor.close();
			}
		}
		return path;
	}
}
