/*
 * Downloads files with resume support and reports progress to one listener per URL. download keeps
 * one DownloadTask per URL in a shared map. The task's background step only queues a
 * DownloadRunnable on a three-thread pool, which writes into the save path plus ".temp" from that
 * file's current length and renames it when the stream ends. Progress and completion reach the
 * listener through publishProgress on the UI thread, and a task leaves the map on completion,
 * failure or cancel.
 */
package com.zenviro.app.module.gallery;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenviro.app.logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {


    private ExecutorService executor;
    /**
     * While true, queued transfers wait on lock before starting, and a running transfer aborts
     * after its next chunk.
     */
    boolean stopped = false;
    final Object lock = new Object();
    /**
     * Keyed by URL, so a repeat download call reuses the running task.
     */
    private Map<String, DownloadTask> tasks;
    private static DownloadManager instance;

    private DownloadManager() {

        executor = Executors.newFixedThreadPool(3);
        tasks = new HashMap<String, DownloadTask>();
    }

    public static DownloadManager getInstance() {

        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Clears the listener first so no late callback reaches a discarded page; cancel(true) makes
     * the transfer loop stop after its current chunk.
     */
    public void cancel(String url) {

        DownloadTask task = tasks.get(url);
        if (task != null) {
            tasks.remove(url);
            task.setListener(null);
            task.cancel(true);
        }
    }

    public void cancelAll() {

        if (tasks == null || tasks.size() == 0) {
            return;
        }
        Iterator<Entry<String, DownloadTask>> it = tasks.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, DownloadTask> entry = it.next();
            DownloadTask task = entry.getValue();
            if (task != null) {
                task.setListener(null);
                task.cancel(true);
            }
        }
        tasks.clear();
    }

    /**
     * For a URL already in progress only the listener is swapped, so the new caller gets the
     * remaining progress instead of a second transfer.
     */
    public synchronized void download(String url, String savePath, DownloadListener listener) {

        DownloadTask task = tasks.get(url);
        if (task == null) {
            task = new DownloadTask(url, savePath, listener);
            tasks.put(url, task);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        } else {

            task.setListener(listener);
        }
    }

    public class DownloadTask extends AsyncTask<Integer, Integer, Boolean> {

        private String url;
        private DownloadListener listener;
        private int progress = 0;
        private long total, downloaded;
        private String savePath, tempSuffix = ".temp";
        private Object progressLock = new Object();

        public DownloadTask(String url, String savePath, DownloadListener listener) {

            this.url = url;
            this.listener = listener;
            this.savePath = savePath;
        }

        public void setListener(DownloadListener listener) {

            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            return runDownload(params);
        }

        protected void onPostExecute(Boolean result) {

            handleResult(result);
        }

        /**
         * Runs on the UI thread. false only comes from runDownload finding no listener; the task
         * then leaves the map so a later call starts afresh.
         */
        protected void handleResult(Boolean result) {

            super.onPostExecute(result);
            if (!result) {
                tasks.remove(url);
                if (listener != null) {
                    listener.onFail();
                    listener = null;
                }
            }
        }

        /**
         * Returns true once the transfer is queued or skipped, not when it ends; the transfer's
         * outcome is reported only through progress.
         */
        protected Boolean runDownload(Integer... ints) {

            if (listener != null) {

                downloadFile(url);
                return true;
            }
            return false;
        }

        private void downloadFile(String url) {

            Logger.debug(getClass(), "downloadFile:" + url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            File saveFile = new File(savePath);
            // An existing target file counts as done: 100 is published without any network access.
            if (!saveFile.exists()) {
                File tempFile = new File(savePath + tempSuffix);
                if (tempFile.exists()) {
                    // Example: with 1500 bytes on disk and a total of 2000, a first 100-byte chunk
                    // reports 80%.
                    downloaded = tempFile.length();
                }
                queueDownload(url, savePath);
            } else {
                publishProgress(100);
            }
        }

        private void queueDownload(String url, String savePath) {

            // All transfers share this pool, so at most three run at once.
            executor.execute(new DownloadRunnable(this, url, savePath));
        }

        /**
         * Percent only moves forward and stops at 100. Example: total 2000, downloaded 1500 gives
         * 75. 100 itself is published only once the file is renamed to its final path.
         */
        private void addProgress(long newProgress) {

            synchronized (progressLock) {

                downloaded += newProgress;
                int percent = (int) ((float) downloaded / total * 100);
                // percent >= progress stops the value going backwards and progress != percent
                // skips repeats, so each percent is published at most once.
                if (progress != 100 && progress != percent && percent >= progress) {
                    progress = percent;
                    if (progress >= 100) {
                        progress = 100;
                    } else {
                        publishProgress(progress);
                    }
                }
            }
        }

        /**
         * Runs on a pool thread. Any exception, including the InterruptedException thrown on stop
         * or cancel, returns false and leaves the temp file for a later resume.
         */
        boolean downloadFile(String p_httpurl, String p_filepath) {

            long pos = 0;
            File tempFile = new File(p_filepath + tempSuffix);
            if (tempFile.exists()) { // 断点续传
                pos = tempFile.length();
            }
            Logger.debug(getClass(), "pos:" + pos);
            try {
                URL httpurl = new URL(p_httpurl);
                HttpURLConnection conn = (HttpURLConnection) httpurl.openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.setRequestProperty("Range", "bytes=" + pos + "-"); // 断点续传
                conn.setAllowUserInteraction(Boolean.TRUE);
                InputStream is = new BufferedInputStream(conn.getInputStream());
                // A server that ignores the Range header sends the whole file, written from the start.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    // downloaded is reset too, so bytes from the old temp file are not counted
                    // twice.
                    downloaded = pos = 0;
                }
                // With a Range request the length is that of the remaining part only.
                total = pos + conn.getContentLength();

                // "rw" keeps existing bytes; each chunk is written at pos, after the resumed
                // prefix.
                RandomAccessFile oSavedFile = new RandomAccessFile(p_filepath + tempSuffix, "rw");
                byte[] buffer = new byte[1024];
                int readCount = 0;
                while ((readCount = is.read(buffer)) > 0) {

                    synchronized (oSavedFile) {

                        oSavedFile.seek(pos);
                        oSavedFile.write(buffer, 0, readCount);
                    }
                    pos = pos + readCount;
                    addProgress(readCount);
                    // Checked after the chunk is written and counted, so a stopped transfer keeps
                    // that chunk.
                    if (stopped || isCancelled()) {
                        Logger.debug(getClass(), "interrupt stop current download");
                        oSavedFile.close();
                        is.close();
                        conn.disconnect();
                        throw new InterruptedException();
                    }
                }
                oSavedFile.close();
                is.close();
                // If the rename fails this task publishes no 100, so the listener gets no
                // onComplete.
                if (tempFile.renameTo(new File(p_filepath))) {
                    publishProgress(100);
                }
                conn.disconnect();
                Logger.debug(getClass(), "end save file:" + p_httpurl + ",p_filepath:" + p_filepath);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }

        /**
         * Runs on the UI thread and forwards nothing once cancelled. 100 both reports progress and
         * completes; the URL leaves the map before onComplete is called.
         */
        protected void handleProgress(Integer... values) {
            super.onProgressUpdate(values);
            int progress = values[0];
            if (!isCancelled()) {
                if (progress <= 100 && listener != null) {
                    listener.onProgress(progress);
                }
                if (progress == 100) {
                    // remove from map
                    tasks.remove(url);
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }
        }

    }

    public interface DownloadListener {

        void onProgress(int progress);

        void onFail();

        void onComplete();
    }

}
