package com.quanoto.annotation.provider;

/**
 * Base type of the generated providers (routes, weex bundles) that the app loads by class name.
 */
public interface Provider {
}
