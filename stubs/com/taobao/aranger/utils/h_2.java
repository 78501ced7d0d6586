/* Stand-in for com.taobao.aranger.utils.h_2 (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.utils;

public class h_2 {
    public static Object d() { return null; }
}
