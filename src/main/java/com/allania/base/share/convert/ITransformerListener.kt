/*
 * Callback for a video conversion's end: success, failure with cause, or cancellation.
 */
package com.allania.base.share.convert

interface ITransformerListener {
    fun onCompleted()
    fun onFailed(e: Throwable?)
    fun onCancelled()
}
