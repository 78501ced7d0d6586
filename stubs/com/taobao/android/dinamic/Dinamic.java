/* Stand-in for com.taobao.android.dinamic.Dinamic (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamic;
import com.taobao.android.dinamic.constructor.DImageViewConstructor;
import android.content.Context;

public class Dinamic {
    public static Context dinamicContext;
    public static void init(Context a0, boolean a1) { }
    public static Object getModuleContainer(String a0) { return null; }
    public static DImageViewConstructor getViewConstructor(String a0) { return null; }
}
