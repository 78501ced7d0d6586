package event

/**
 * Receives the named events posted to [EventCenter], for example "bizEvent" with its parameters.
 */
interface EventCallback {

    fun onEvent(event: String, params: Map<String, Any?>?)
}
