package com.quanoto.annotation.provider;

/**
 * Base type of the generated providers (routes, weex bundles) that the app loads by class name.
 */
public interface Provider {
    /** Package of the generated providers (RouterGenerator_*, WeexGenerator). */
    String OUTPUT_DIRECTORY = "com.quanoto.annotation.provider.result";
}
