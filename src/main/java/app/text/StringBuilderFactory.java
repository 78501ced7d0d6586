package app.text;

import android.util.Log;

/**
 * Builds the strings that the app glues together from parts: a StringBuilder started with the
 * given parts, or the finished string.
 */
public final class StringBuilderFactory {
    private static final String TAG = "StringBuilderFactory";

    private StringBuilderFactory() {
    }

    /**
     * A builder holding the parts in order; null parts read "null", as StringBuilder writes them.
     */
    public static StringBuilder create(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        return builder;
    }

    public static StringBuilder newBuilder(Object... parts) {
        return create(parts);
    }

    public static StringBuilder of(Object... parts) {
        return create(parts);
    }

    /**
     * A builder holding first followed by the separator, ready for the next part.
     */
    public static StringBuilder createWithSeparator(String first, String separator) {
        return create(first, separator);
    }

    public static String concat(Object... parts) {
        return create(parts).toString();
    }

    public static String buildFileName(String base, String suffix) {
        return concat(base, suffix);
    }

    /**
     * Appends the parts to builder and returns it.
     */
    public static StringBuilder append(StringBuilder builder, Object... parts) {
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        return builder;
    }

    public static void log(Object... parts) {
        Log.d(TAG, concat(parts));
    }
}
