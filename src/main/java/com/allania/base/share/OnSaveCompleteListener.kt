/*
 * Callback with a single no-argument method, invoked once an image save succeeds.
 */
package com.allania.base.share

interface OnSaveCompleteListener {
    fun onSuccess()
}
