/*
 * Lifecycle hooks for a push component: init, start, stop, destroy, release.
 */
package app.push2

interface PushCallbacks {
    fun onInit()
    fun onStart()
    fun onStop()
    fun onDestroy()
    fun onRelease()
}
