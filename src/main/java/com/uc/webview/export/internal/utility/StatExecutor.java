/*
 * Holds a single-thread scheduled executor for statistics work, running on low-priority threads
 * named by StatThreadFactory.
 */
package com.uc.webview.export.internal.utility;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class StatExecutor {
  public ScheduledThreadPoolExecutor executor;

  public static final class StatThreadFactory implements ThreadFactory {
    public String threadName;

    public StatThreadFactory() {
      threadName = "U4SDKWaStat";
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
      Thread t = new Thread(r, this.threadName);
      t.setPriority(1);
      return t;
    }
  }

  public StatExecutor() {
    this.executor = new ScheduledThreadPoolExecutor(1, new StatThreadFactory());
    this.executor.setKeepAliveTime(10000L, TimeUnit.MILLISECONDS);
    // After 10 idle seconds the core thread ends, and a new one is created for the next task.
    this.executor.allowCoreThreadTimeOut(true);
  }

}
