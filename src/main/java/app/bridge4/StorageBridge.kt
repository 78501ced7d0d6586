/*
 * Stores and reads preferences through PreferenceUtils, picking the accessor from the runtime type
 * of the value or default.
 */
package app.bridge4

import app.util.PreferenceUtils
import data.StorageBackend

class StorageBridge : StorageBackend {
    /**
     * Only Boolean, Int, String and Long are written; any other value, including null, Float or
     * Double, is ignored silently.
     */
    override fun putValue(key: String, value: Any?) {
        if (value is Boolean) {
            PreferenceUtils.putBoolean(key, value)
        } else if (value is Int) {
            PreferenceUtils.putIntWithContext(key, value)
        } else if (value is String) {
            PreferenceUtils.putStringWithContext(key, value)
        } else if (value is Long) {
            PreferenceUtils.putLong(key, value)
        }
    }

    /**
     * The default's type selects the getter, so getValue(k, 0) and getValue(k, 0L) use different
     * accessors; a null default reads a string, and other types return null.
     */
    override fun getValue(key: String, defaultValue: Any?): Any? {

        if (defaultValue is Boolean) {
            return PreferenceUtils.getBoolean(key, defaultValue)
        } else if (defaultValue is Int) {
            return PreferenceUtils.getIntWithContext(key, defaultValue)
        } else if (defaultValue is String) {
            return PreferenceUtils.getStringOrDefault(key, defaultValue)
        } else if (defaultValue is Long) {
            return PreferenceUtils.getLong(key, defaultValue)
        } else if (defaultValue == null) {
            return PreferenceUtils.getStringOrDefault(key, null)
        }
        return null
    }
}
