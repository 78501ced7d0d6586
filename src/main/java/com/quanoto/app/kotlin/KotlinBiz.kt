/*
 * Forwards app-side events to the shared platform layer through EventApi.notifyEvent, as an event
 * name plus a string-keyed map. Each onEventMainThread overload turns one incoming object type
 * into that call. BizEvent payloads and message objects are flattened by parseObject, which
 * serializes the object with fastjson and parses it back with BigDecimal disabled. User objects
 * are copied into a map tagged "userChanged" under the "bizEvent" name.
 */
package com.quanoto.app.kotlin

import com.alibaba.fastjson.JSON
import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import com.quanoto.app.kotlin.plugin.NativePlugin
import com.quanoto.base.msg.QuanotoMessage
import com.quanoto.base.service.login.model.User
import com.allania.base.event.BizEvent

object KotlinBiz {

    fun kotlinCall(eventName: String, param: Map<String, Any>?) {
        EventApi.notifyEvent(eventName, param)
    }

    fun onEventMainThread(biz: BizEvent<*>) {
        kotlinCall(biz.eventName, parseObject(biz.t))
    }

    /**
     * 将对象转换为存在 Decimal 类型的 Map<*, *>
     * 关闭 BigDecimal 选项，仅保留 double 或者 int 类型数据。
     */
    @Suppress("UNCHECKED_CAST")
    fun parseObject(obj: Any?): Map<String, Any>? {
        if (obj == null) {
            return null
        }
        val jsonObj = JSON.toJSONString(obj)
        // Reading NativePlugin.disableDecimalFeature initializes NativePlugin's statics, so the
        // first call here also builds the JS bridge manager.
        return JSON.parseObject(jsonObj, MutableMap::class.java, NativePlugin.disableDecimalFeature) as Map<String, Any>?
    }

    fun onEventMainThread(msg: QuanotoMessage) {
        when (msg.mWhat) {
            // Only code 120 is forwarded; any other mWhat is dropped.
            120 -> kotlinCall("skuChanged", parseObject(msg.mObj))
        }
    }

    fun onEventMainThread(user: User) {
        val map = HashMap<String, Any>()
        map["biz"] = "userChanged"

        user.convertUserToMap().let {
            for (e in it) {
                // Null values are skipped, so the map holds only non-null entries.
                e.value?.let { value ->
                    map[e.key] = value
                }
            }
        }

        kotlinCall("bizEvent", map)
    }
}
