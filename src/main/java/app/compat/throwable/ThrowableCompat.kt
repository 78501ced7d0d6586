/*
 * Routes suppressed-exception recording to Throwable.addSuppressed when the SDK level is unknown
 * or at least 19, and otherwise to the inherited SuppressionHelper version.
 */
package app.compat.throwable

import app.util3.SuppressionHelper

internal open class ThrowableCompat: SuppressionHelper() {


    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        return if (ThrowableSdkHolder.sdkInt == null || ThrowableSdkHolder.sdkInt!! >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    object ThrowableSdkHolder {
        @JvmField
        val sdkInt: Int? = try {
            val sdkIntField = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            (sdkIntField.get(null) as? Int)?.takeIf { it > 0 }
        } catch (e: Throwable) { null }
    }
}
