/*
 * Three-outcome result contract: success, cancel, or failure with an optional cause.
 */
package app.download

interface TaskCallback {
    fun onSuccess()
    fun onCancel()
    fun onFailure(error: Throwable?)
}
