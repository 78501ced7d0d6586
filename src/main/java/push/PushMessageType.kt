package push

/**
 * The push channel of a phone maker: told the registration id once the maker's push service has
 * registered the device.
 */
interface PushMessageType {

    fun onRegIdReceived(regId: String)
}
