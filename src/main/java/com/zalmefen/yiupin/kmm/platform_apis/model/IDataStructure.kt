/*
 * Factory for mutable lists and maps; CommonApi falls back to DefaultDataStructure.
 */
package com.zalmefen.yiupin.kmm.platform_apis.model

interface IDataStructure {

    fun createList(): MutableList<Any>

    fun createMap(): MutableMap<String, Any>

}
