package com.zalmefen.yiupin.kmm.platform_apis.model

/**
 * Plain JVM collections, used until the platform registers its own IDataStructure.
 */
class DefaultDataStructure : IDataStructure {

    override fun createList(): MutableList<Any> = ArrayList()

    override fun createMap(): MutableMap<String, Any> = HashMap()
}
