/*
 * Key-value storage, where getData returns the given default for a missing key.
 */
package com.zalmefen.yiupin.kmm.platform_apis.model

interface ILocalData {

    fun saveData(key: String, value: Any?)

    fun getData(key: String, default: Any?): Any?
}
