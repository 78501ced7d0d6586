/*
 * Lazily creates one shared instance: an existing volatile instance is returned without locking,
 * and the class lock is taken only while the first one is built.
 */
package com.quanoto.modules.net.mobsec;

public class MobSecRulesManager {

    public volatile static MobSecRulesManager mInstance;

    public static MobSecRulesManager getInstances() {
        if (null != mInstance) {
            return mInstance;
        }
        synchronized (MobSecRulesManager.class) {
            if (null == mInstance) {
                mInstance = new MobSecRulesManager();
            }
        }
        return mInstance;
    }
}
