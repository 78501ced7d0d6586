/*
 * Holds a schema under key "sa" and an optional value under "dt", renders them as JSON, and hashes
 * that JSON for checksum.
 */
package app.payload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import push.log.PushLogger;
import com.taobao.android.dinamicx.log.DXRemoteLog;

public final class SchemaPayload implements Payload{

  public final String tag = SchemaPayload.class.getSimpleName();
  public final HashMap<String, Object> data = new HashMap<>();

  public SchemaPayload(
      final String schema,
      final Object dt
  ){
    // A null schema fails here with a NullPointerException, not the IllegalArgumentException.
    if(schema.isEmpty()) {
      throw new IllegalArgumentException("schema cannot be empty.");
    }
    this.data.put("sa", schema);
    if (dt != null) {
      this.data.put("dt", dt);
    }
  }

  @Override
  public String toString() {
    return new JSONObject(data).toString();
  }

  @Override
  public Map<String, Object> getData() {
    return this.data;
  }

  @Override
  public final long checksum(){
    return DXRemoteLog.hash1(toString());
  }

  /**
   * This method only logs and stores nothing, so entries come from the constructor or from writes
   * through getData's live map.
   */
  @Override
  @Deprecated
  public void add(String key, String value) {
    PushLogger.info(tag, "Payload: add(String, String) method called - Doing nothing.");
  }

}
