/* Stand-in for com.taobao.tcommon.log.FastFormatLog (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tcommon.log;

public interface FastFormatLog {
    default boolean isLoggable(int a0) { return false; }
    default void d(String a0, String a1, Object... a2) { }
    default void e(int a0, String a1, String a2) { }
    default void e(String a0, String a1, Object... a2) { }
    default void i(String a0, String a1, Object... a2) { }
    default void w(String a0, String a1, Object... a2) { }
}
