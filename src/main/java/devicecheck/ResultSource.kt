package devicecheck

import android.content.Context

/**
 * Which probe of the device check found the phone maker; DEFAULT when none did. The check keeps the
 * application context on the source of its cached result.
 */
enum class ResultSource {
    DEFAULT, SOC, MODEL, MANUFACTURER, BRAND;

    var context: Context? = null
}
