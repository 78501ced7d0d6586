/*
 * Process-wide mutable map from keys, such as classes, to registered services.
 */
package app.push2

object ServiceRegistry {
    
    // 服务映射
    @JvmField
    val registry = HashMap<Any, Any>()
}
