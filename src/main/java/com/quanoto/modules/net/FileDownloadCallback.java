/*
 * Receives the response for a DownloadTask and streams its body into the task's temporary file,
 * reporting progress after each chunk. When the body is complete, the temp file replaces any
 * existing file with the target name, and the absolute path is posted to the listener. Failures
 * become coded errors: -2 for transport errors or a non-success status, -3 for a failed rename and
 * -4 for an exception while copying.
 */
package com.quanoto.modules.net;

import android.text.TextUtils;

import app.core.AppSupport;
import app.share.ErrorLogger;
import app.task.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public final class FileDownloadCallback extends BaseCallback {
   public final DownloadTask task;
   public final File tempFile;
   public final File targetDir;

   public FileDownloadCallback(DownloadTask task, File tempFile, File targetDir) {
      this.task = task;
      this.tempFile = tempFile;
      this.targetDir = targetDir;
   }

   @Override
   public final void onError(Call call, Exception e) {
      // Transport failures and exceptions escaping handleResponse both surface as code -2.
      this.task.reportError(this.task.listener, this.task.url, -2, "网络连接异常");
   }

   @Override
   public final void handleResponse(Call call, Response response) throws IOException {
      if(response.isSuccessful()) {
         String contentLength = response.header("Content-Length");
         long downloaded = 0L;
         // Content-Length fills totalLength only when the task did not know the size. An
         // unparsable header is logged and leaves the size at 0, which silences progress reports.
         if(!TextUtils.isEmpty(contentLength) && 0L == this.task.totalLength) {
            try {
               this.task.totalLength = Long.parseLong(contentLength);
            } catch (Exception e) {
               ErrorLogger.logException(e);
            }
         }

         File result = null;
         FileOutputStream output = null;
         InputStream input = null;

         try {
            input = response.body().byteStream();
            // A 206 partial response is appended to whatever the temp file already holds; any
            // other success code truncates the file first.
            boolean append = response.code() == 206;
            output = new FileOutputStream(this.tempFile, append);
            // 10 KB read buffer. downloaded counts only the bytes of this response, not earlier
            // appended content.
            byte[] buffer = new byte[10240];

            while(true) {
               int read = input.read(buffer);
               if(read == -1) {
                  break;
               }

               output.write(buffer, 0, read);
               downloaded += (long)read;
               // Called for every chunk; reportProgress throttles the reports to 5-percent steps.
               DownloadTask.reportProgress(this.task, this.task.listener, this.task.url, this.task.totalLength, downloaded);
            }

            output.flush();
            File target = new File(this.targetDir, this.task.fileName);
            // An existing file with the target name is removed so the rename can take its place.
            if(target.exists()) {
               target.delete();
            }

            // A false return is reported as -3, and the temp file stays where it is.
            if(!this.tempFile.renameTo(target)) {
               this.task.reportError(this.task.listener, this.task.url, -3, "重命名失败~");
            } else {
               // always true, so the verification branch below never runs
               if(TextUtils.isEmpty(null)) {
                  result = target;
               } else {
                  FileInputStream checkStream = null;
                  try {
                     checkStream = new FileInputStream(target);
                     AppSupport.computeMd5(checkStream);
                     throw null;
                  } catch (Exception e) {
                     ErrorLogger.logException(e);
                  } finally {
                     if(checkStream != null) {
                        try {
                           checkStream.close();
                        } catch (Exception ignored) {
                        }
                     }
                  }
               }

               if(null == result) {
                  this.task.reportError(this.task.listener, this.task.url, -1, "文件校验失败");
               } else {
                  DownloadTask.DownloadListener2 listener = this.task.listener;
                  String url = this.task.url;
                  String path = result.getAbsolutePath();
                  if(listener != null) {
                     // Success is posted only when a listener exists.
                     ThreadManager.getInstance().post(new SuccessNotifyTask(listener, url, path));
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
            // Any exception while copying is reported as -4; the finally block still closes both
            // streams.
            this.task.reportError(this.task.listener, this.task.url, -4, "exception occurs!");
         } finally {
            try {
               if(null != output) {
                  output.close();
               }

               if(null != input) {
                  input.close();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } else {
         // A non-success status gets the same -2 code as a connection failure.
         this.task.reportError(this.task.listener, this.task.url, -2, "网络连接异常");
      }
   }
}
