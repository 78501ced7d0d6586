/*
 * Singleton, created lazily through the Holder class, that exposes the Handler taken from Global's
 * holder instance at creation.
 */
package com.taobao.monitor.adapter.common;

import android.os.Handler;

import com.taobao.monitor.impl.common.Global;

public class AdapterGlobal {

  public static class Holder {
    public static final AdapterGlobal INSTANCE = new AdapterGlobal();
  }


  public final Handler handler;

  private AdapterGlobal() {
    this.handler = Global.Holder.INSTANCE.handler();
  }

}
