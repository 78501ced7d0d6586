/*
 * Collects key-value pairs in a HashMap. Null values are skipped and logged instead of stored, and
 * add also skips empty strings. toString renders the current map as JSON, and checksum hashes that
 * JSON text. getData returns the live map, not a copy.
 */
package app.payload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import push.log.PushLogger;
import com.taobao.android.dinamicx.log.DXRemoteLog;

public final class MapPayload implements Payload {

    public final String tag = MapPayload.class.getSimpleName();

    public final HashMap<String, Object> data = new HashMap<>();

    @Override
    public void add(String key, String value){
        // put accepts an empty string, but add rejects one.
        if (value != null && !value.isEmpty()) {
            this.data.put(key, value);
        } else {
            PushLogger.info(tag, "The keys value is empty, returning without adding key: " + key);
        }
    }

    public final void put(String key, Object value) {
        if (value != null) {
            this.data.put(key, value);
        } else {
            PushLogger.info(tag, "The keys value is empty, returning without adding key: " + key);
        }
    }

    @Override
    public String toString() {
        return new JSONObject(this.data).toString();
    }

    @Override
    public Map getData() {
        return this.data;
    }

    @Override
    public final long checksum(){
        return DXRemoteLog.hash1(this.toString());
    }

    /**
     * Only a null map is rejected; null values inside the given map are copied as they are.
     */
    public final void putAll(Map<String, Object> map) {
        if (map != null) {
            this.data.putAll(map);
        } else {
            PushLogger.info(tag, "Map passed in is null, returning without adding map.");
        }
    }
}
