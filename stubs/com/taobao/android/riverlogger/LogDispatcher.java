/* Stand-in for com.taobao.android.riverlogger.LogDispatcher (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.riverlogger;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class LogDispatcher {
    public static List<Object> eventQueue = new CopyOnWriteArrayList<>();
    
}
