package deviceprobe

import android.content.Context
import android.util.Pair
import app.model.NamedEntry
import core.check.CheckChain
import devicecheck.ResultSource
import java.util.Locale

/**
 * A link of the device check that tells the phone maker from one device value (see the probes); the head
 * of the chain reads none and hands the context on to the probes after it.
 */
open class DeviceChain(private val source: ResultSource = ResultSource.DEFAULT) : CheckChain() {

    protected open val value: String? get() = null

    override fun isBlocked(): Boolean = makerOf(value) != null

    override fun needsRetry(): Boolean = false

    override fun buildResult(): NamedEntry = NamedEntry(makerOf(value), value, source)

    fun handle(context: Context): Pair<Boolean, NamedEntry?> = check(context)

    companion object {

        private val makers = linkedMapOf(
            "huawei" to "huawei", "kirin" to "huawei", "honor" to "honor",
            "xiaomi" to "xiaomi", "redmi" to "xiaomi", "oppo" to "oppo", "oneplus" to "oppo",
            "realme" to "oppo", "vivo" to "vivo", "iqoo" to "vivo", "meizu" to "meizu"
        )

        /** The phone maker whose name (or sub-brand, or chip family) the given device value holds, else null. */
        @JvmStatic
        fun makerOf(value: String?): String? {
            val text = value?.lowercase(Locale.ROOT) ?: return null
            return makers.entries.firstOrNull { text.contains(it.key) }?.value
        }
    }
}
