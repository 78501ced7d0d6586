/* Stand-in for com.taobao.aranger.intf.IServiceProxy (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.intf;

public interface IServiceProxy {
    default void create(String a0, Object[] a1) { }
}
