/*
 * Carries a finished download so FileDownloadCallback can post it through ThreadManager. run
 * passes the url and the absolute file path to onSuccess and skips a null listener.
 */
package com.quanoto.modules.net;

public final class SuccessNotifyTask implements Runnable {
   public final String url;
   public final DownloadTask.DownloadListener2 listener;
   public final String path;

   @Override
   public final void run() {
      DownloadTask.DownloadListener2 listener = this.listener;
      if(listener != null) {
         listener.onSuccess(this.url, this.path);
      }

   }

   public SuccessNotifyTask(DownloadTask.DownloadListener2 listener, String url, String path) {
      this.listener = listener;
      this.url = url;
      this.path = path;
   }
}
