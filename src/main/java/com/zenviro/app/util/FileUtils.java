/*
 * Static file helpers: reading a text file, resolving the files, external cache and DCIM paths
 * with a trailing separator, measuring and formatting sizes, counting files recursively, and
 * writing a Bitmap as PNG or JPEG. Path lookups swallow failures and return "", so a caller ends
 * up with a relative path rather than an exception. Directory size walks the tree and sums
 * getFileSizeBytes. All three save methods go through one compress helper.
 */
package com.zenviro.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public class FileUtils {

	/**
	 * Reads line by line and joins the lines with "\n", so a non-empty result always ends in a
	 * newline and CRLF endings become LF. A directory or a missing file yields "", and a read
	 * error yields whatever was read before it.
	 */
	public static String readTextFile(String filePath) {
		String content = "";
		File file = new File(filePath);
		if (file.isDirectory()) {
			Log.d("TestFile", "The File doesn't not exist.");
		} else {
			try {
				InputStream inputStream = new FileInputStream(file);
				if (inputStream != null) {
					InputStreamReader inputStreamReader = new InputStreamReader(
							inputStream);
					BufferedReader bufferedReader = new BufferedReader(
							inputStreamReader);
					String line = "";
					while ((line = bufferedReader.readLine()) != null)
						content += line + "\n";
					inputStream.close();
				}
			} catch (FileNotFoundException e) {
				Log.d("TestFile", "The File doesn't not exist.");
			} catch (IOException e) {
				Log.d("TestFile", e.getMessage());
			}

		}
		return content;
	}

	public static String getFilesDirPath(Context context) {
		String filesDirPath = "";
		try {
			filesDirPath = context.getFilesDir().getPath() + File.separator;
		} catch (Exception e) {
		}
		return filesDirPath;
	}

	public static String getCacheDirPath(Context context) {
		String cacheDirPath = "";
		try {
			// If external storage is unavailable, getExternalCacheDir gives null, and the
			// resulting exception is caught so "" is returned.
			cacheDirPath = context.getExternalCacheDir().getPath()
					+ File.separator;
		} catch (Exception e) {
		}
		return cacheDirPath;
	}

	public static String getDcimPath() {
		String dcimPath = "";
		try {
			dcimPath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getPath()
					+ File.separator;
		} catch (Exception e) {
		}
		return dcimPath;
	}

	public static String getAppPhotoDir() {
		// If the DCIM path lookup failed, this becomes the relative path "zenviro/".
		return ensureDir(getDcimPath() + "zenviro/");
	}

	/**
	 * Creates the directory together with any missing parents. A failed mkdirs is ignored and the
	 * path is still returned.
	 */
	private static String ensureDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	/**
	 * <br> 功能简述:取得文件大小，文件不存在时创建空文件并返回0
	 */
	public static long getFileSizeBytes(File f) {
		long size = 0;
		FileInputStream fis = null;
		try {
			if (!f.exists()) {
				f.createNewFile();
				System.out.println("文件不存在");
			} else {
				fis = new FileInputStream(f);
				// available() on a fresh FileInputStream reports the bytes left from offset 0,
				// which is the file length. It is an int, so it cannot exceed Integer.MAX_VALUE.
				size = fis.available();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return size;
	}

	/**
	 * <br> 功能简述:取文件夹大小
	 */
	public static long getDirSize(File f) throws Exception {
		long size = 0;
		if (f != null) {
			File flist[] = f.listFiles();
			// listFiles returns null for a non-directory or an unreadable directory, and such an
			// entry adds 0. Missing files met here are created by getFileSizeBytes.
			if (flist != null && flist.length >= 1) {
				for (int i = 0; i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						size = size + getDirSize(flist[i]);
					} else {
						size = size + getFileSizeBytes(flist[i]);
					}
				}
			}
		}

		return size;
	}

	/**
	 * <br> 功能简述:转换文件大小单位(B/KB/MB/GB)
	 */
	public static String formatSize(long fileS) {
		// "#.00" always prints two decimals: 1536 bytes is 1536 / 1024 = 1.5, giving "1.50KB", and
		// 500 bytes gives "500.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS == 0) {
			return "0B";
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "GB";
		}
		return fileSizeString;
	}
	
	/**
	 * 递归获取文件数目
	 */
	public static long countFiles(File f){
		File lsFiles[] = f.listFiles();
		// Starts with every entry, then for each subdirectory adds its count and subtracts 1, so
		// directories themselves are not counted. For example, 2 files plus a subfolder holding 3
		// files gives 3, then 3 + 3 - 1 = 5. f must be a directory that can be listed.
		long count = lsFiles.length;
		for(int i = 0 ; i < lsFiles.length ; i++){
			if(lsFiles[i].isDirectory()){
				count = countFiles(lsFiles[i]) + count -1 ;
			}
		}
		return count;
	}
	
	public static void saveAsPng(Bitmap bitmap, String filePath)
			throws IOException {
		// PNG is lossless, so the quality of 100 does not change the output.
		compressBitmap("png", bitmap, filePath, 100);
	}

	public static void saveAsJpeg(Bitmap bitmap, String filePath)
			throws IOException {
		compressBitmap("jpeg", bitmap, filePath, 60);
	}

	public static void saveAsJpegWithQuality(Bitmap bitmap, String filePath,
			int quality) throws IOException {
		compressBitmap("jpeg", bitmap, filePath, quality);
	}

	/**
	 * A null bitmap writes nothing. Any format other than "png", in any case, is written as JPEG.
	 * Opening the stream truncates an existing file at filePath.
	 */
	private static void compressBitmap(String format, Bitmap bitmap,
			String filePath, int quality) throws IOException {
		if (bitmap != null) {
			File file = new File(filePath);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			if (format.equalsIgnoreCase("png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			}
			if (fos != null) {
				fos.flush();
				fos.close();
			}
		}
	}
}
