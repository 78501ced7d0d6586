package deviceprobe

import android.os.Build
import devicecheck.ResultSource

/** Device check link that tells the phone maker from the device's chip (Build.HARDWARE, e.g. kirin). */
class SocProbe : DeviceChain(ResultSource.SOC) {

    override val value: String? get() = Build.HARDWARE
}
