/* Stand-in for com.taobao.aranger.utils.e_2 (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.utils;

public class e_2 {
    public static Object a() { return null; }
}
