/*
 * Captures a full generic type at runtime. An anonymous subclass such as new
 * TypeCapture<List<String>>() {} reads its type argument from its generic superclass; otherwise a
 * Type is passed in. Either way the type is canonicalised through Gson's type helpers, its raw
 * class is derived, and its hash is cached for hashCode, while equals compares the canonical
 * types.
 */
package app.reflect2;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeCapture<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    public TypeCapture() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            // Direct creation, or a subclass with no type argument, leaves a plain Class here, so
            // no type can be captured.
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public TypeCapture(Type type) {
        // A null type fails at once rather than inside canonicalize.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public final boolean equals(Object o) {
        return o instanceof TypeCapture && $Gson$Types.equals(this.type, ((TypeCapture) o).type);
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
