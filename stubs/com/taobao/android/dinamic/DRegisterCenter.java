/* Stand-in for com.taobao.android.dinamic.DRegisterCenter (Alibaba-family SDK, not served to this build): where the app
 * registers the template engine's loader, image loader and monitors. */
package com.taobao.android.dinamic;

public class DRegisterCenter {
    public static DRegisterCenter instance = new DRegisterCenter();
    public Object httpLoader;
    public Object dxWebImageInterface;
    public Object dinamicPerformMonitor;
    public Object appMonitor;
}
