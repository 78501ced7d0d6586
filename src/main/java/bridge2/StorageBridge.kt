/*
 * Exposes the shared ResourceCache to web bridge callers: config requests go through with their
 * callback, and cached content is read by name.
 */
package bridge2

import bridge.WebBridge
import resourcecache.ResourceCache

class StorageBridge : WebBridge {

    override fun requestData(
        name: String, version: String, callback: (String) -> Unit
    ) {
        ResourceCache.instance.fetchConfig(name, version, callback)
    }

    override fun getCachedValue(name: String): String? {
        return ResourceCache.instance.loadCachedContent(name)
    }
}
