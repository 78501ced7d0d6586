/* Stand-in for com.taobao.android.dinamic.DRegisterCenter (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamic;

public class DRegisterCenter {
    public static DRegisterCenter instance;
    public Object httpLoader;
    public Object dxWebImageInterface;
    public Object dinamicPerformMonitor;
    public Object appMonitor;
}
