package config

import kotlin.reflect.KClass

/**
 * The host services that the mini-program container and the app's bridges look up, keyed by the
 * interface they implement. The start-up step registers them; callers read them with
 * `services[Interface::class] as? Interface`.
 */
class ConfigHolder private constructor() {

    /**
     * Service implementations keyed by their interface. Safe for concurrent start-up steps.
     */
    val services: MutableMap<KClass<*>, Any> = java.util.concurrent.ConcurrentHashMap()

    /**
     * The same registry, read by the configuration-side callers.
     */
    val configs: MutableMap<KClass<*>, Any>
        get() = services

    companion object {
        @JvmStatic
        val instance: ConfigHolder = ConfigHolder()
    }
}
