/* Stand-in for com.taobao.android.dinamic.Dinamic (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamic;
import com.taobao.android.dinamic.constructor.DImageViewConstructor;
import android.content.Context;

public class Dinamic {
    public static Context dinamicContext;
    public static void init(Context a0, boolean a1) { }
    private static final java.util.Map<String, ModuleContainer> modules = new java.util.HashMap<>();

    /** The module's container, made on first use. */
    public static synchronized ModuleContainer getModuleContainer(String module) {
        ModuleContainer container = modules.get(module);
        if (container == null) {
            container = new ModuleContainer();
            modules.put(module, container);
        }
        return container;
    }
    public static DImageViewConstructor getViewConstructor(String a0) { return null; }
}
