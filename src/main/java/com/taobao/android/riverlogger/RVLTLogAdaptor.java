/*
 * Forwards records to TLog, using the record's module as both module and tag. Error, Warn and Info
 * keep their level, Log goes to debug, and Debug or any other level goes to verbose.
 */
package com.taobao.android.riverlogger;

import com.taobao.tao.log.TLog;

public class RVLTLogAdaptor implements RVLLogInterface {
  public final boolean supported;

  public RVLTLogAdaptor() {
    // Set to true unconditionally; nothing is checked.
    supported = true;
  }

  @Override
  public void log(RVLInfo info) {
    switch (info.level) {
      case Error: {
        TLog.loge(info.module, info.module, info.getMessage());
        return;
      }
      case Warn: {
        TLog.logw(info.module, info.module, info.getMessage());
        return;
      }
      case Info: {
        TLog.logi(info.module, info.module, info.getMessage());
        return;
      }
      case Log: {
        TLog.logd(info.module, info.module, info.getMessage());
        return;
      }
      case Debug:
      default: {
        TLog.logv(info.module, info.module, info.getMessage());
        return;
      }
    }
  }
}
