/* Stand-in for com.taobao.aranger.utils.CallbackManager (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.utils;

public class CallbackManager {
    public static class CallbackWrapper {
    }
    public static CallbackManager getInstance() { return null; }
    public static Object mCallbackWrapperMap;
}
