package app.trace;

import java.util.Collections;
import java.util.Map;

/**
 * The span that SpanBuilder.build makes: the items and numbers put on the builder.
 */
public final class ClassifyDataManager {
    public final Map<String, Object> values;

    public ClassifyDataManager(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(values);
    }
}
