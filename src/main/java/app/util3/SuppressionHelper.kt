/*
 * Provides overridable hooks for adding a suppressed exception and creating a Random.
 * addSuppressed calls Throwable.addSuppressed through reflection, using a Method looked up once
 * when SuppressedMethodHolder is first initialized. If no such method was found, it does nothing.
 * newRandom returns a new FallbackThreadLocalRandom on each call. The file suppresses visibility
 * checks so it can reach that internal Kotlin class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util3

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

@PublishedApi
internal open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val m: Method? = SuppressedMethodHolder.addSuppressedMethod
        if (m != null) {
            // Any exception raised by the reflective call goes on to the caller.
            m.invoke(cause, exception)
        }
    }

    open fun newRandom(): Random {
        return FallbackThreadLocalRandom()
    }

    object SuppressedMethodHolder {
        val addSuppressedMethod: Method?

        init {
            val throwables: Array<Method> = Throwable::class.java.methods
            var addSuppressed: Method? = null
            for (method: Method in throwables) {
                if ((method.getName() == "addSuppressed")) {
                    val t: Array<Class<*>> = method.parameterTypes
                    // Only an overload with exactly one Throwable parameter qualifies; any other
                    // shape gives null and the search continues.
                    val singleType: Class<*>? = if ((t.size == 1)) t.get(0) else null
                    if ((singleType == Throwable::class.java)) {
                        addSuppressed = method
                        break
                    }
                }
            }
            addSuppressedMethod = addSuppressed
            // The lookup result is not kept.
            for (method: Method in throwables) {
                if ((method.getName() == "getSuppressed")) {
                    break
                }
            }
        }
    }
}
