/*
 * Backs the platform's untyped key-value storage with AppHelper's typed getters and savers,
 * choosing the type from the runtime class of the value passed in.
 */
package com.quanoto.modules.kmm

import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import app.util.AppHelper

class KMMLocalData : ILocalData {
    override fun getData(key: String, defValue: Any?): Any? {
        if (defValue is Boolean) return AppHelper.getBoolean(key, defValue)
        if (defValue is Int) return AppHelper.getInt(key, defValue)
        if (defValue is String) return AppHelper.getString(key, defValue)
        if (defValue is Long) return AppHelper.getLong(key, defValue)
        // A null default reads the key as a String. A default of any unlisted type, such as
        // Double, returns null without reading storage.
        if (defValue == null) return AppHelper.getString(key, null as String?)
        return null
    }

    /**
     * A value that is not a Boolean, Int, String or Long, including null, is silently not saved.
     */
    override fun saveData(key: String, defValue: Any?) {
        if (defValue is Boolean) return AppHelper.saveBoolean(key, defValue)
        if (defValue is Int) return AppHelper.saveInt(key, defValue)
        if (defValue is String) return AppHelper.saveString(key, defValue)
        if (defValue is Long) return AppHelper.saveLong(key, defValue)
    }
}
