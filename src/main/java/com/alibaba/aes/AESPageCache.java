/*
 * Keeps one AESPageObject per page instance, keyed by page name plus hashCode, and creates it on
 * the first lookup.
 */
package com.alibaba.aes;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AESPageCache {

    public final HashMap<String, AESPageObject> cache = new HashMap<>();

    public static class SingletonHolder {
        public static final AESPageCache INSTANCE = new AESPageCache();
    }

    public AESPageObject getOrCreatePageObject(Object p) {
        if (p == null) {
            return null;
        }
        // A page object passed in is returned unchanged, so callers may pass either a page or its
        // tracking record.
        if (p instanceof AESPageObject) {
            return (AESPageObject) p;
        }
        String pageKey = AESInternal.getPageKey(p);
        String pageId = AESInternal.getPageName(p);
        AESPageObject aesPageObject = cache.get(pageKey);
        if (aesPageObject == null) {
            aesPageObject = new AESPageObject(pageId, pageKey);

            // Defaults are copied from AESInternal when the object is created, so later changes to
            // autoPV or autoLeave do not reach existing entries.
            aesPageObject.isAutoPV = AESInternal.SingletonHolder.INSTANCE.autoPV;
            aesPageObject.isAutoLeave = AESInternal.SingletonHolder.INSTANCE.autoLeave;
            // A weak reference means the cache alone does not keep the page object's activity
            // reachable.
            aesPageObject.pageRef = new WeakReference<>(p);

            cache.put(pageKey, aesPageObject);
        }
        return aesPageObject;
    }
}
