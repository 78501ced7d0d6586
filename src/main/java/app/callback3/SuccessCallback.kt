/*
 * Declares a single no-argument success notification for implementers.
 */
package app.callback3

interface SuccessCallback {
    fun onSuccess()
}
