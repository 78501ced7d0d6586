/*
 * Lets one Gson TypeAdapter serve two classes. Once the factory is registered, create returns the
 * shared adapter when the requested raw type is exactly either class. For any other type it
 * returns null, so Gson moves on to its other factories.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * A type adapter factory that serves one adapter for two types.
 */
public final class DualTypeAdapterFactory implements TypeAdapterFactory {

    public final Class firstType;

    public final Class secondType;

    public final TypeAdapter adapter;

    public DualTypeAdapterFactory(Class<?> type1, Class<?> type2, TypeAdapter adapter) {
        firstType = type1;
        secondType = type2;
        this.adapter = adapter;
    }

    @Override public final <T> TypeAdapter<T> create(
            Gson context, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Compares by identity, so subclasses and interfaces of the two classes do not match. The
        // unchecked cast relies on the adapter fitting both types.
        return (rawType == firstType || rawType == secondType) ? (TypeAdapter<T>) adapter : null;
    }

    /**
     * Gives output such as Factory[type=java.lang.Integer+int,adapter=…], with the adapter's own
     * toString at the end.
     */
    @Override public final String toString() {
        StringBuilder sb = new StringBuilder("Factory[type=");
        sb.append(firstType.getName());
        sb.append("+");
        sb.append(secondType.getName());
        sb.append(",adapter=");
        sb.append(adapter);
        sb.append("]");
        return sb.toString();
    }
}
