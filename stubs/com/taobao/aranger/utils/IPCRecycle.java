/* Stand-in for com.taobao.aranger.utils.IPCRecycle (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.utils;

public interface IPCRecycle {
    default IPCRecycle getInstance() { return null; }
    default void register(Object a0, String a1, Object a2) { }
}
