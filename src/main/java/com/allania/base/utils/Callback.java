/*
 * Callback with one method, onCall, that takes no arguments and returns nothing.
 */
package com.allania.base.utils;

public interface Callback {
    void onCall();
}
