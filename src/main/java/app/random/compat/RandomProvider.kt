/*
 * Chooses the Random implementation: Api24Random when the SDK level is unknown or at least 24,
 * otherwise FallbackThreadLocalRandom. The SDK level is read once by reflection. The file-level
 * suppression allows access to internal kotlin.random classes. Extending ThrowableCompat layers
 * this override on top of the suppression override.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random.compat

import app.compat.throwable.ThrowableCompat
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random
import kotlin.random.jdk8.PlatformThreadLocalRandom as Api24Random

internal open class RandomProvider: ThrowableCompat() {

    final override fun newRandom(): Random {
        return if (RandomSdkHolder.sdkInt == null || RandomSdkHolder.sdkInt!! >= 24) {
            Api24Random()
        } else {
            FallbackThreadLocalRandom()
        }
    }

    object RandomSdkHolder {
        @JvmField
        val sdkInt: Int? = try {
            val sdkIntField = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            (sdkIntField.get(null) as? Int)?.takeIf { it > 0 }
        } catch (e: Throwable) { null }
    }

}
