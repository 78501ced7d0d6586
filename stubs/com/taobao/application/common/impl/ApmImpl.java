/* Stand-in for com.taobao.application.common.impl.ApmImpl (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.application.common.impl;
import java.util.Map;

public class ApmImpl {
    public Map concurrentHashMap;
    public UiCallbackGroupType uiCallbackGroup;
    public static class UiCallbackGroupType {
        public void addCallback(Object... args) { }
    }
    public AsyncCallbackGroupType asyncCallbackGroup;
    public static class AsyncCallbackGroupType {
        public void addCallback(Object... args) { }
    }
    public static ApmEventListenerGroupType apmEventListenerGroup;
    public static class ApmEventListenerGroupType {
        public void addListener(Object... args) { }
    }
    
}
