/*
 * A no-argument callback for code that only needs to be notified.
 */
package com.quanoto.base.util;

public interface SimpleCallback {
    void onCall();
}
