/*
 * Runs on a worker thread before a multipart upload: each listed file that exists and is over 1024
 * KB is decoded through ImageLoader and saved as a JPEG at quality 90 in the cache directory, and
 * the upload sends that copy instead. The copies are recorded so UploadResponseListener can delete
 * them later, and paths inside the post field named by pathKey are rewritten to match. It then
 * calls uploadMultipart on this same thread, which queues the request.
 */
package com.zenviro.app.data.network;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenviro.app.TMHApplication;
import com.zenviro.app.util.FileUtils;
import com.zenviro.app.util.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ImageCompressTask implements Runnable {
  final ApiRequest owner;
  final String pathKey;
  final Map params;
  final Map files;
  final String url;
  final ResponseCallback callback;

  ImageCompressTask(ApiRequest owner, String pathKey, Map params, Map files, String url, ResponseCallback callback) {
    this.owner = owner;
    this.pathKey = pathKey;
    this.params = params;
    this.files = files;
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void run() {
    Map compressedFiles = new HashMap();
    Iterator<Map.Entry<String, String>> fileEntries;
    List<String> needRemoveFiles = new ArrayList<>();
    String content = "";
    if (!TextUtils.isEmpty(pathKey)) {
      content = (String) params.get(pathKey);
    }
    fileEntries = files.entrySet().iterator();
    String name;
    String filePath;
    while (fileEntries.hasNext()) {
      Map.Entry<String, String> fileEntry = fileEntries.next();
      name = fileEntry.getKey().toString();
      filePath = fileEntry.getValue().toString();
      File tmpFile = new File(filePath);
      // A file that does not exist is left out of the upload without any report to the callback.
      if (tmpFile.exists()) {
        // Whole kilobytes: 1536000 bytes is 1500 KB and gets compressed, while 1048576 bytes is
        // exactly 1024 and is sent unchanged.
        long fileLength = tmpFile.length() / 1024;
        Bitmap bitmap;
        String tmpPath;
        if (fileLength > 1024 && (bitmap = ImageLoader.loadBitmap(TMHApplication.getInstance(), filePath, 1200, 0)) != null) {
          // The copy is named from a hash of the source path; if that copy already exists it is
          // reused without being written again.
          tmpPath = FileUtils.getCacheDirPath(TMHApplication.getInstance()) + ImageLoader.hash(filePath.getBytes()) + ".jpg";
          File compressedFile = new File(tmpPath);
          if (!compressedFile.exists()) {
            try {
              FileUtils.saveAsJpegWithQuality(bitmap, tmpPath, 90);
              needRemoveFiles.add(tmpPath);
            } catch (IOException e) {
              e.printStackTrace();
              // If saving fails, the original file is sent and nothing is queued for deletion.
              tmpPath = filePath;
            }
          } else {
            needRemoveFiles.add(tmpPath);
          }
          if (!TextUtils.isEmpty(content)) {
            content = content.replace(filePath, tmpPath);
          }
        } else {
          tmpPath = filePath;
        }
        compressedFiles.put(name, tmpPath);
      }
    }
    if (!TextUtils.isEmpty(content)) {
      params.put(pathKey, content);
    }
    owner.uploadMultipart(url, params, compressedFiles, needRemoveFiles, callback);
  }
}
