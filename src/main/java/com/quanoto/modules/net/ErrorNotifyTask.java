/*
 * Carries one download error so it can be posted through ThreadManager. run forwards url, code and
 * message to DownloadListener2.onError and does nothing when the listener is null.
 */
package com.quanoto.modules.net;

public final class ErrorNotifyTask implements Runnable {
   public final String url;
   public final int code;
   public final DownloadTask.DownloadListener2 listener;
   public final String message;

   @Override
   public final void run() {
      DownloadTask.DownloadListener2 listener = this.listener;
      if(listener != null) {
         listener.onError(this.url, this.code, this.message);
      }
   }

   public ErrorNotifyTask(DownloadTask.DownloadListener2 listener, String url, int code, String message) {
      this.listener = listener;
      this.url = url;
      this.code = code;
      this.message = message;
   }
}
