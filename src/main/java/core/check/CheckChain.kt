/*
 * Chain of checks linked through next. check runs the rest of the chain first, so the deepest link
 * reporting true wins. Each link then reports true with buildResult() if it needs a retry, is
 * blocked, or is forced, tested in that order; otherwise it reports false with null.
 */
package core.check

import android.content.Context
import android.util.Pair
import app.device.info.DeviceUtil
import app.model.NamedEntry

abstract class CheckChain {
    var next: CheckChain? = null
    var context: Context? = null

    abstract fun isBlocked(): Boolean

    abstract fun needsRetry(): Boolean

    abstract fun buildResult(): NamedEntry

    open fun isForced(): Boolean = false

    fun check(context: Context): Pair<Boolean, NamedEntry?> {
        this.context = context
        // With chain A to B, if B returns true, A's own tests never run.
        val nextResult = next?.check(context)
        if (nextResult != null) {
            if (nextResult.first == true) {
                return nextResult
            }
        }
        return if (needsRetry()) {
            Pair.create(true, buildResult())
        } else if (isBlocked()) {
            Pair.create(true, buildResult())
        } else if (isForced()) {
            Pair.create(true, buildResult())
        } else Pair.create(false, null)
    }

    companion object {

        var tag: String = DeviceUtil.brand
    }
}
