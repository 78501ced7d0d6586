package com.quanoto.annotation.provider;

import java.util.Map;

/**
 * A generated table of weex bundle ids and the packaged paths of their files.
 */
public interface WeexBundleProvider extends Provider {
    /**
     * Adds each bundle id and its path to the caller's map.
     */
    void loadWeexBundle(Map<String, String> weexBundleData);
}
