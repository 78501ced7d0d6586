/*
 * Singleton holding a mutable, nullable set of up to three reflected methods.
 */
package app.stacktrace

import java.lang.reflect.Method

internal object ReflectionCache {
    private val  EMPTY= MethodSet(null,null,null)

    var cache: MethodSet? = null

    class MethodSet(val primaryMethod: Method?,val secondaryMethod:Method?,val tertiaryMethod: Method?)
}
