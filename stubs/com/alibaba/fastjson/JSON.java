/* Stand-in for com.alibaba.fastjson.JSON (fastjson, the maker's package, not fetched): parses and writes JSON through Gson. */
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class JSON {
    /**
     * Holds only UseBigDecimal, unlike fastjson, whose default mask combines several parser
     * features; here the mask only decides whether decimals become BigDecimal or Double.
     */
    public static int DEFAULT_PARSER_FEATURE = Feature.UseBigDecimal.mask;
    public static boolean sTraceSwitch;

    private static final FieldNamingStrategy NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            JSONField a = f.getAnnotation(JSONField.class);
            return a != null && a.name().length() > 0 ? a.name() : f.getName();
        }
    };
    private static final Gson GSON = gson(false);
    private static final Gson PRETTY = gson(true);

    private static Gson gson(boolean pretty) {
        // Gson reads and writes fields directly, so getters, setters and @JSONField on methods
        // play no part, unlike fastjson, which works through bean accessors.
        GsonBuilder b = new GsonBuilder().setFieldNamingStrategy(NAMES).disableHtmlEscaping()
                .addSerializationExclusionStrategy(new com.google.gson.ExclusionStrategy() {
                    public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                        JSONField a = f.getAnnotation(JSONField.class);
                        return a != null && !a.serialize();
                    }

                    public boolean shouldSkipClass(Class<?> c) { return false; }
                })
                .registerTypeHierarchyAdapter(JSON.class, new TypeAdapter<JSON>() {
                    @Override
                    public void write(JsonWriter out, JSON value) throws IOException { writeValue(out, value); }

                    @Override
                    public JSON read(JsonReader in) throws IOException {
                        if (in.peek() == JsonToken.NULL) { in.nextNull(); return null; }
                        Object o = toValue(JsonParser.parseReader(in), DEFAULT_PARSER_FEATURE);
                        return o instanceof JSON ? (JSON) o : null;
                    }
                });
        if (pretty) b.setPrettyPrinting();
        return b.create();
    }

    static Object toValue(JsonElement e, int features) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.put(en.getKey(), toValue(en.getValue(), features));
            return o;
        }
        if (e.isJsonArray()) {
            JSONArray a = new JSONArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(toValue(x, features));
            return a;
        }
        com.google.gson.JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String s = p.getAsString();
        if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
            BigInteger i = new BigInteger(s);
            if (i.bitLength() < 32) return i.intValue();
            if (i.bitLength() < 64) return i.longValue();
            return i;
        }
        return (features & Feature.UseBigDecimal.mask) != 0 ? new BigDecimal(s) : (Object) Double.valueOf(s);
    }

    private static JsonElement tree(String text) {
        try {
            JsonReader r = new JsonReader(new StringReader(text));
            r.setLenient(true);
            return JsonParser.parseReader(r);
        } catch (RuntimeException e) {
            throw new JSONException("can not parse " + text, e);
        }
    }

    public static Object parse(String text) { return parse(text, DEFAULT_PARSER_FEATURE); }

    public static Object parse(String text, int features) {
        return text == null || text.isEmpty() ? null : toValue(tree(text), features);
    }

    public static JSONObject parseObject(String text) {
        Object o = parse(text);
        if (o == null || o instanceof JSONObject) return (JSONObject) o;
        throw new JSONException("not a JSON object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) { return parseObject(text, (Type) clazz); }

    public static <T> T parseObject(String text, TypeReference<T> type, Feature... features) { return parseObject(text, type.getType()); }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Type type, Feature... features) {
        if (text == null || text.isEmpty()) return null;
        if (type instanceof Class && JSON.class.isAssignableFrom((Class<?>) type)) return (T) parse(text);
        try {
            return (T) GSON.fromJson(tree(text), type);
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public static <T> T parseObject(byte[] bytes, Type type, Feature... features) {
        return bytes == null ? null : parseObject(new String(bytes, java.nio.charset.StandardCharsets.UTF_8), type, features);
    }

    /**
     * The int features take effect only for Map or Object targets; any other type goes through
     * Gson and the features are dropped.
     */
    public static <T> T parseObject(String text, Type type, int features, Feature... more) {
        if (type instanceof Class && (Map.class.isAssignableFrom((Class<?>) type) || type == Object.class)) {
            @SuppressWarnings("unchecked") T t = (T) parse(text, features);
            return t;
        }
        return parseObject(text, type);
    }

    public static JSONArray parseArray(String text) {
        Object o = parse(text);
        if (o == null || o instanceof JSONArray) return (JSONArray) o;
        throw new JSONException("not a JSON array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray a = parseArray(text);
        return a == null ? null : a.toJavaList(clazz);
    }

    public static String toJSONString(Object object) { return toJSONString(object, (SerializeFilter) null); }

    public static String toJSONString(Object object, boolean prettyFormat) {
        return prettyFormat ? toJSONString(object, (SerializeFilter) null, SerializerFeature.PrettyFormat) : toJSONString(object);
    }

    public static String toJSONString(Object object, SerializerFeature... features) { return toJSONString(object, null, features); }

    public static String toJSONString(Object object, SerializeFilter filter, SerializerFeature... features) {
        boolean pretty = false;
        // PrettyFormat is the only SerializerFeature this stub honors; fastjson also applies the
        // others, such as WriteMapNullValue.
        for (SerializerFeature f : features) pretty |= f == SerializerFeature.PrettyFormat;
        Object value = filter == null ? object : filter(toJSON(object), filter);
        return (pretty ? PRETTY : GSON).toJson(value);
    }

    private static Object filter(Object value, SerializeFilter filter) {
        if (value instanceof JSONObject) {
            JSONObject out = new JSONObject();
            for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                String name = e.getKey();
                // Only SimplePropertyPreFilter and NameFilter change the output here; any other
                // SerializeFilter kind passes every value through unchanged, unlike fastjson,
                // which applies filters such as ValueFilter and PropertyFilter.
                if (filter instanceof SimplePropertyPreFilter && !((SimplePropertyPreFilter) filter).apply(name)) continue;
                if (filter instanceof NameFilter) name = ((NameFilter) filter).process(value, name, e.getValue());
                out.put(name, filter(e.getValue(), filter));
            }
            return out;
        }
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) value) out.add(filter(o, filter));
            return out;
        }
        return value;
    }

    public static Object toJSON(Object javaObject) {
        if (javaObject == null || javaObject instanceof JSON || javaObject instanceof String || javaObject instanceof Number
                || javaObject instanceof Boolean || javaObject instanceof Character) return javaObject;
        if (javaObject instanceof Enum) return ((Enum<?>) javaObject).name();
        return toValue(GSON.toJsonTree(javaObject), DEFAULT_PARSER_FEATURE);
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) { return json == null ? null : json.toJavaObject(clazz); }

    @SuppressWarnings("unchecked")
    public <T> T toJavaObject(Class<T> clazz) {
        if (clazz.isInstance(this)) return (T) this;
        return GSON.fromJson(GSON.toJsonTree(this), clazz);
    }

    static <T> T convert(Object value, Type type) {
        return value == null ? null : GSON.<T>fromJson(GSON.toJsonTree(value), type);
    }

    private static void writeValue(JsonWriter out, Object v) throws IOException {
        if (v instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() == null) continue;
                out.name(String.valueOf(e.getKey()));
                writeValue(out, e.getValue());
            }
            out.endObject();
        } else if (v instanceof Collection) {
            out.beginArray();
            for (Object o : (Collection<?>) v) writeValue(out, o);
            out.endArray();
        } else if (v == null) {
            out.nullValue();
        } else {
            GSON.toJson(v, v.getClass(), out);
        }
    }

    public String toJSONString() { return GSON.toJson(this); }

    @Override
    public String toString() { return toJSONString(); }
}
