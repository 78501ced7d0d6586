/* Stand-in for com.taobao.aranger.ARanger (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger;

public class ARanger {
    public static Object getContext() { return null; }
}
