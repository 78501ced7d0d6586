package deviceprobe

import android.os.Build
import devicecheck.ResultSource

/** Device check link that tells the phone maker from the device's manufacturer (Build.MANUFACTURER). */
class FallbackProbe : DeviceChain(ResultSource.MANUFACTURER) {

    override val value: String? get() = Build.MANUFACTURER
}
