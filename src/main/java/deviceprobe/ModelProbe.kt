package deviceprobe

import android.os.Build
import devicecheck.ResultSource

/** Device check link that tells the phone maker from the device's model name (Build.MODEL). */
class ModelProbe : DeviceChain(ResultSource.MODEL) {

    override val value: String? get() = Build.MODEL
}
