/*
 * Carries one progress snapshot so DownloadTask.reportProgress can post it through ThreadManager.
 * run passes url, totalBytes and currentBytes to onProgress and skips a null listener.
 */
package com.quanoto.modules.net;

public final class ProgressNotifyTask implements Runnable {
   public final String url;
   public final long totalBytes;
   public final DownloadTask.DownloadListener2 listener;
   /**
    * Cumulative bytes of the current response, not of the whole file.
    */
   public final long currentBytes;

   @Override
   public final void run() {
      DownloadTask.DownloadListener2 listener = this.listener;
      if(listener != null) {
         listener.onProgress(this.url, this.totalBytes, this.currentBytes);
      }

   }

   public ProgressNotifyTask(DownloadTask.DownloadListener2 listener, String url, long totalBytes, long currentBytes) {
      this.listener = listener;
      this.url = url;
      this.totalBytes = totalBytes;
      this.currentBytes = currentBytes;
   }
}
