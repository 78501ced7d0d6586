package deviceprobe

import devicecheck.ResultSource

/** Device check link that tells the phone maker from the device's brand (CheckChain.tag: Build.BRAND, else the manufacturer). */
class BrandProbe : DeviceChain(ResultSource.BRAND) {

    override val value: String? get() = tag
}
