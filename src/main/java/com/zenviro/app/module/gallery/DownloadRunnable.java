/*
 * Pool-thread job that blocks on the manager's lock while the manager is stopped, swallowing any
 * throwable and rechecking the flag after each wake-up, then runs one task's transfer.
 */
package com.zenviro.app.module.gallery;

class DownloadRunnable implements Runnable {

    final DownloadManager.DownloadTask task;
    final String url;
    final String savePath;

    DownloadRunnable(DownloadManager.DownloadTask task, String url, String savePath) {

        this.task = task;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void run() {

        synchronized (DownloadManager.getInstance().lock) {

            while (DownloadManager.getInstance().stopped) {
                try {
                    DownloadManager.getInstance().lock.wait();
                } catch (Throwable e) {
                }
            }
        }
        task.downloadFile(url, savePath);
    }

}
