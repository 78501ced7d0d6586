/*
 * Default sink that writes records to the Android system log with the record's module as tag.
 * Error, Warn and Info are written at their matching priority, and Log and Debug are gated by the
 * fixed Info threshold.
 */
package com.taobao.android.riverlogger;

public class RVLDefaultLog implements RVLLogInterface {
  public final static RVLDefaultLog instance = new RVLDefaultLog();
  private final RVLLevel level = RVLLevel.Info;

  public RVLDefaultLog() {}

  @Override
  public void log(RVLInfo info) {
    switch (info.level) {
      case Error: {
        android.util.Log.e(info.module, info.getMessage());
        return;
      }
      case Warn: {
        android.util.Log.w(info.module, info.getMessage());
        return;
      }
      case Info: {
        android.util.Log.i(info.module, info.getMessage());
        return;
      }
      case Log: {
        // Level is fixed at Info, so Log and Debug records print only if Info's value is at least
        // theirs.
        if (level.value >= RVLLevel.Log.value) {
          android.util.Log.i(info.module, info.getMessage());
        }
        return;
      }
      case Debug: {
        if (level.value >= RVLLevel.Debug.value) {
          android.util.Log.d(info.module, info.getMessage());
        }
        return;
      }
    }
  }
}
