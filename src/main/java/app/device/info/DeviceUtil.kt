/*
 * Works out device information once per instance by running a chain of probes that is built on
 * first use, then caches the resulting NamedEntry. The companion computes a lowercase brand string
 * when the class loads.
 */
package app.device.info

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Pair
import com.taobao.accs.utl.ALog
import devicecheck.ResultSource
import app.model.NamedEntry
import deviceprobe.BrandProbe
import deviceprobe.DeviceChain
import deviceprobe.FallbackProbe
import deviceprobe.ModelProbe
import deviceprobe.SocProbe
import java.util.Locale

class DeviceUtil {

    var chain: DeviceChain? = null

    var cachedInfo: NamedEntry? = null


    /**
     * A null result from the chain leaves cachedInfo null, so later calls run the chain again.
     */
    fun checkDevice(context: Context): NamedEntry? {
        if (cachedInfo != null) {
            return cachedInfo
        }

        if (chain == null) {
            val socProbe = SocProbe()
            val modelProbe = ModelProbe()
            val fallbackProbe = FallbackProbe()
            val brandProbe = BrandProbe()
            // Probes run in this order: SocProbe, ModelProbe, FallbackProbe, BrandProbe, with
            // DeviceChain at the head.
            socProbe.next = modelProbe
            modelProbe.next = fallbackProbe
            fallbackProbe.next = brandProbe

            val mChain = DeviceChain()
            mChain.next = socProbe
            this.chain = mChain

        }

        val result: Pair<*, *>? = chain?.handle(context)
        if (result != null) {
            // A false first element still caches an entry with nulls and a DEFAULT source, so a
            // failed check is not retried. A non-Boolean first element makes the cast throw.
            val entry = if (result.first as Boolean) {
                result.second as NamedEntry?
            } else {
                NamedEntry(null, null, ResultSource.DEFAULT)
            }
            cachedInfo = entry
            if (entry != null) {
                // The application context, not the caller's context, is attached to the entry's
                // source.
                entry.source.context = context.applicationContext
            }
        }

        ALog.d("DeviceUtil", "checkDevice:", "phoneType", cachedInfo?.phoneType)

        return cachedInfo
    }


    companion object {

        @JvmField
        val brand: String

        init {
            // BRAND is used when it is non-empty; otherwise MANUFACTURER is used.
            val dev = if (!TextUtils.isEmpty(Build.BRAND)) {
                Build.BRAND
            } else {
                Build.MANUFACTURER
            }

            // Lowercased in the root locale; empty when both BRAND and MANUFACTURER are null.
            brand = dev?.lowercase(Locale.ROOT) ?: ""
        }
    }
}
