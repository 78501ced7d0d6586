/*
 * Describes one file download and starts it. start resolves the target directory, builds a request
 * for url and enqueues it with a FileDownloadCallback that writes into a .tmp file beside the
 * target. Progress, errors and success go back to the DownloadListener2 as small Runnable tasks
 * posted through ThreadManager.
 */
package com.quanoto.modules.net;

import app.device.DeviceInfo;
import app.share.ErrorLogger;
import app.task.ThreadManager;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DownloadTask {
   public String url;
   public String dir;
   public String fileName;
   /**
    * Expected size in bytes; 0 means unknown, and FileDownloadCallback then fills it from
    * Content-Length.
    */
   public long totalLength;
   public DownloadTask.DownloadListener2 listener;
   /**
    * Must be true for any progress report; lastProgress holds the last percentage reported below
    * 100.
    */
   public boolean progressEnabled;
   public int lastProgress;
   public Call call;
   public boolean useExternalStorage = true;
   public boolean useDirectPath = false;

   public DownloadTask(String url, String dir, String fileName, long totalLength) {
      this.url = url;
      this.dir = dir;
      this.fileName = fileName;
      this.totalLength = totalLength;
   }

   /**
    * Example: with total 100,000 and current 30,000 the percentage is 30, and it is posted only if
    * that is at least 5 above lastProgress. A zero total or a null listener reports nothing.
    */
   public static void reportProgress(DownloadTask task, DownloadTask.DownloadListener2 listener, String url, long total, long current) {
      if(listener != null && 0L < total && task.progressEnabled) {
         int percent = (int)(100L * current / total);
         // Reaching 100 percent is always posted and leaves lastProgress unchanged.
         if(percent >= 100) {
            ThreadManager.getInstance().post(new ProgressNotifyTask(listener, url, total, current));
         } else if(percent - task.lastProgress >= 5) {
            task.lastProgress = percent;
            ThreadManager.getInstance().post(new ProgressNotifyTask(listener, url, total, current));
         }
      }
   }

   /**
    * A null listener means the error is silently dropped.
    */
   public final void reportError(DownloadTask.DownloadListener2 listener, String url, int code, String message) {
      if(listener == null) {
         return;
      }
      ThreadManager.getInstance().post(new ErrorNotifyTask(listener, url, code, message));
   }

   public final void start() {
      File dirFile;
      // useDirectPath takes precedence and uses dir as given; otherwise dir is resolved under the
      // cache directory or the files directory.
      if(this.useDirectPath) {
         dirFile = new File(this.dir);
      } else if(this.useExternalStorage) {
         dirFile = new File(DeviceInfo.getCacheDirPath(this.dir));
      } else {
         dirFile = DeviceInfo.getFilesDirFor(this.dir);
      }

      if(!dirFile.exists()) {
         dirFile.mkdirs();
      }

      // The body lands in fileName plus .tmp first and is renamed to fileName only after it has
      // been fully written.
      File tempFile = new File(dirFile, this.fileName + ".tmp");
      // newBuilder starts from the shared RequestEngine.httpClient, so this client reuses its
      // settings.
      OkHttpClient client = RequestEngine.httpClient.newBuilder().build();
      Request request;
      try {
         Request.Builder builder = new Request.Builder();
         builder.url(this.url);
         tempFile.length();
         request = builder.build();
      } catch (Exception e) {
         ErrorLogger.logException(e);
         // A malformed url makes the builder throw; the listener gets -90004 and nothing is
         // enqueued.
         reportError(this.listener, this.url, -90004, "参数不正确");
         return;
      }

      (this.call = client.newCall(request)).enqueue(new FileDownloadCallback(this, tempFile, dirFile));
   }

   public interface DownloadListener2 {
      void onSuccess(String url, String path);

      void onProgress(String url, long total, long current);

      void onError(String url, int code, String message);
   }
}
