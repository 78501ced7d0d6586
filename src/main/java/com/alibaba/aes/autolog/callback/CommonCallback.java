/*
 * Declares an empty callback interface with no methods.
 */
package com.alibaba.aes.autolog.callback;

public interface CommonCallback {

}
