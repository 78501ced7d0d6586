/* Stand-in for com.taobao.tao.log.LogLevel (TLog SDK, not served to this build): log levels. */
package com.taobao.tao.log;

public enum LogLevel {
    V, D, I, W, E, L
}
