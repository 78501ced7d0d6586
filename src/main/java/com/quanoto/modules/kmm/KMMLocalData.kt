package com.quanoto.modules.kmm

import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.heytap.mcssdk.utils.ApkInfoUtil

class KMMLocalData : ILocalData {
    /**
     * The runtime type of defValue picks the stored type read; a null default reads a String, and
     * any other type returns null.
     */
    override fun getData(key: String, defValue: Any?): Any? {
        if (defValue is Boolean) return ApkInfoUtil.getBoolean(key, defValue)
        if (defValue is Int) return ApkInfoUtil.getInt(key, defValue)
        if (defValue is String) return ApkInfoUtil.getString(key, defValue)
        if (defValue is Long) return ApkInfoUtil.getLong(key, defValue)
        if (defValue == null) return ApkInfoUtil.getString(key, null as String?)
        return null
    }

    /**
     * Only Boolean, Int, String and Long values are saved; any other value, including null, is not
     * stored.
     */
    override fun saveData(key: String, defValue: Any?) {
        if (defValue is Boolean) return ApkInfoUtil.saveBoolean(key, defValue)
        if (defValue is Int) return ApkInfoUtil.saveInt(key, defValue)
        if (defValue is String) return ApkInfoUtil.saveString(key, defValue)
        if (defValue is Long) return ApkInfoUtil.saveLong(key, defValue)
    }
}
