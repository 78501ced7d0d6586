/*
 * Callback pair for an open event and its matching close event.
 */
package app.events2

interface LifecycleListener {
    fun onOpen()

    fun onClose()
}
