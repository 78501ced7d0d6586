/*
 * Collects string and numeric key-value pairs, chainably, then builds a ClassifyDataManager.
 */
package app.trace;

public interface SpanBuilder {
    SpanBuilder putItem(String key, String value);

    SpanBuilder putNumber(String key, Number value);

    ClassifyDataManager build();
}
