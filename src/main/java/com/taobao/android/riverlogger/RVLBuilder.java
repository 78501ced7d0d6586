/*
 * Collects one structured log record and hands it to RVLLog when done is called. The constructor
 * fixes the starting level, error and event fill in fields and return the builder for chaining,
 * and appendValue writes values into the JSON stringer _ext. appendValue expects _ext to be set
 * and positioned where a value may go. done closes _ext as an object, stores its text on the
 * record, logs it and clears _info, so later calls, including the one from finalize, do nothing.
 */
package com.taobao.android.riverlogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class RVLBuilder {
  public RVLInfo _info;
  public JSONStringer _ext = null;

  public RVLBuilder(RVLLevel level, @NonNull String name) {
    //对于Error以前的，全部改Error
    if (level.value <= RVLLevel.Error.value) {
      // The record's level is therefore never below Error's value.
      level = RVLLevel.Error;
    }
    // A null name becomes the empty string despite the annotation.
    _info = new RVLInfo(level, name == null ? "" : name);
    _info.isStructured = true;

  }

  public RVLBuilder error(int code, @Nullable String msg, Object... arguments) {
    // Code 0 means no error, so message and level stay untouched. Otherwise msg is a String.format
    // pattern, and a level above Warn's value is raised to Error while others keep theirs.
    if (code != 0) {
      _info.errorCode = String.valueOf(code);
      if (msg != null) {
        _info.errorMsg = String.format(msg, arguments);
      }
      if (_info.level.value > RVLLevel.Warn.value) {
        _info.level = RVLLevel.Error;
      }
    }
    return this;
  }

  public RVLBuilder event(@NonNull String event) {
    // A null or empty event is ignored and any earlier event is kept.
    if (event != null && event.length() > 0) {
      _info.event = event;
    }
    return this;
  }

  /**
   * Writes a value recursively: a List of 1 and "a" becomes [1,"a"], a Character 'x' becomes "x",
   * an int array {2,3} is walked by reflection into [2,3], and map keys go in by their text.
   */
  public final void appendValue(Object value) throws JSONException {
    if (value == null
        || value instanceof Boolean
        || value == JSONObject.NULL
        || value instanceof Number
        || value instanceof String
        || value instanceof JSONObject
        || value instanceof JSONArray) {
      _ext.value(value);
    } else if (value instanceof Character) {
      _ext.value(value.toString());
    } else if (value instanceof Collection) {
      _ext.array();
      for (Object it : (Collection) value) {
        appendValue(it);
      }
      _ext.endArray();
    } else if (value instanceof Map) {
      _ext.object();
      Iterator iterator = ((Map) value).entrySet().iterator();
      while (iterator.hasNext()) {
        // Keys are written by their text form, so a map with other key types is accepted.
        Map.Entry<Object, Object> entry = (Map.Entry) iterator.next();
        _ext.key(String.valueOf(entry.getKey()));
        appendValue(entry.getValue());
      }
      _ext.endObject();
    } else if (value.getClass().isArray()) {
      _ext.array();
      int length = Array.getLength(value);
      for (int i = 0; i < length; i++) {
        appendValue(Array.get(value, i));
      }
      _ext.endArray();
    } else if (value.getClass().getPackage().getName().startsWith("java.")){
      _ext.value(value.toString());
    } else {
      // Any other object becomes its class name, '@' and the hex of its hashCode.
      _ext.value(String.format("%s@%h", value.getClass().getName(), value));
    }
  }

  public void done() {
    // After the first call _info is null, so repeat calls return at once.
    if (_info == null) {
      return;
    }
    if (_ext != null) {
      // If closing fails, the record is still logged, only without ext.
      try {
        _ext.endObject();
        _info.ext = _ext.toString();
      } catch (JSONException ignore) {

      }
    }
    RVLLog.log(_info);
    _info = null;
  }

  @Override
  public void finalize() throws Throwable {
    // Logs a record that was built but never finished once the builder is collected.
    done();
    super.finalize();
  }
}
