/*
 * Converts incoming bus events into EventCenter posts: boxed values and user changes are sent as
 * "bizEvent", and message 120 is sent as "skuChanged". Each payload is flattened to a map through
 * a JSON round trip before it is posted.
 */
package app.event2

import com.alibaba.fastjson.JSON
import com.quanoto.base.msg.QuanotoMessage
import com.quanoto.base.service.login.model.User

import event.EventCenter

import util.box.Box

import jsbridge.JsBridgeRegistry

/**
 * 监听业务层事件，并上报到 [EventCenter]
 */
object BizEventReporter {
    fun sendEvent(s: String, map: Map<String, Any>?) {
        EventCenter.instance.postEvent(s, map)
    }

    /**
     * Serializes the object to JSON and parses it back using the bridge's parser features, so any
     * object becomes a plain map; a null object gives null.
     */
    fun toEventMap(o: Any?): Map<String, Any>? {
        if (o == null) {
            return null
        }
        val s = JSON.toJSONString(o)
        return JSON.parseObject<Map<String, Any>>(s, Map::class.java, JsBridgeRegistry.parserFeatures)
    }

    fun onEventMainThread(bizEvent: Box<*>) {
        sendEvent("bizEvent", toEventMap(bizEvent.value))
    }

    fun onEventMainThread(msg: QuanotoMessage) {
        // Only mWhat 120 is forwarded; messages with any other code are dropped silently.
        when (msg.mWhat) {
            120 -> {
                sendEvent("skuChanged", toEventMap(msg.mObj))
            }
        }
    }

    fun onEventMainThread(user: User) {
        val map: MutableMap<String, Any> = mutableMapOf(
            "biz" to "userChanged"
        )

        val map1 = user.convertUserToMap()
        for (entry in map1.entries) {
            // Entries with null values are skipped because the map holds non-null Any values.
            entry.value?.let {
                map[entry.key] = it
            }

        }

        sendEvent("bizEvent", map)
    }
}
