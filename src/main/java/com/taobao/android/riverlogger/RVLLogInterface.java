/*
 * Contract for a sink that takes one log record per call.
 */
package com.taobao.android.riverlogger;

public interface RVLLogInterface {
  void log(RVLInfo info);
}
