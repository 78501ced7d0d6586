/* Stand-in for com.taobao.android.dinamicx.DXAbsEventHandler (DinamicX SDK, not served to this build): base of the app's template event handlers. */
package com.taobao.android.dinamicx;

public abstract class DXAbsEventHandler implements IDXEventHandler {
}
