/*
 * Callable that stores the given data as "qrCode" in the shared map and sets "qrCodeVisible" to
 * true.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.community

class CommunityShareQrCodeSetter (private val map: MutableMap<String, Any?>) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        map["qrCode"] = data
        map["qrCodeVisible"] = true
    }
}
