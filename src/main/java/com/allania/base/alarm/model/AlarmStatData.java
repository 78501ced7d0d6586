/*
 * Gathers statistics for one alarm kind: a type and key that identify it, error and total counts,
 * and a string map of extra details. Setters return this so that calls can be chained. equals and
 * hashCode base identity on type, key and info.
 */
package com.allania.base.alarm.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AlarmStatData implements Serializable {

    private static final String       KEY_INFO         = "info";

    private static final long         serialVersionUID = 7596373785349380745L;

    private int                       errorCount;
    private Map<String, String>       info;
    private String                    key;
    private int                       totalCount;
    private String                    type;
    private int                       hashCode;

    public AlarmStatData() {
        info = new HashMap<>(4);
    }

    public AlarmStatData addMoreInfo(String key, String value) {
        // Pairs whose key is null or empty, or whose value is null, are dropped without notice; a
        // repeated key overwrites the earlier value.
        if (!TextUtils.isEmpty(key) && value != null) {
            info.put(key, value);
        }
        return this;
    }

    @Override
    public int hashCode() {
        // The hash is computed on the first call and cached, so it reflects the fields as they
        // stood then; a result of exactly 0 is recomputed on every call. type and key must be
        // non-null by this point.
        if (hashCode == 0) {
            hashCode = type.hashCode() + key.hashCode();
            if (info != null && !info.isEmpty()) {
                hashCode += info.hashCode();
            }
        }
        return hashCode;
    }

    public AlarmStatData setErrorCount(int errorCount) {
        this.errorCount = errorCount;
        // Keeps totalCount at least errorCount: setTotalCount(3) followed by setErrorCount(5)
        // leaves the total at 5. A later setTotalCount can still set any value.
        if (totalCount < errorCount) {
            totalCount = errorCount;
        }
        return this;
    }

    public AlarmStatData setInfo(String infoStr) {
        // Writes under the single fixed "info" key, turning null or empty input into "", so each
        // call adds or replaces exactly that one entry.
        info.put(KEY_INFO, TextUtils.isEmpty(infoStr) ? "" : infoStr);
        return this;
    }

    public AlarmStatData setInfo(Map<String, String> infoMap) {
        if (infoMap != null && !infoMap.isEmpty()) {
            info.putAll(infoMap);
        }
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances count as equal when their hashCode() values match and their type, key
        // and info are equal.
        boolean ret = false;
        if (obj instanceof AlarmStatData) {
            AlarmStatData t = (AlarmStatData) obj;
            // The cached hash codes are compared first to reject most mismatches early;
            // TextUtils.equals treats two nulls as equal.
            ret = t.hashCode() == hashCode() && TextUtils.equals(type, t.type)
                    && TextUtils.equals(key, t.key)
                    && (info == null ? t.info == null : info.equals(t.info));
        }
        return ret;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public Map<String, String> getInfo() {
        return info;
    }

    public String getKey() {
        return key;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getType() {
        return type;
    }

    public AlarmStatData setKey(String key) {
        this.key = key;
        return this;
    }

    public AlarmStatData setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public AlarmStatData setType(String type) {
        this.type = type;
        return this;
    }
}
