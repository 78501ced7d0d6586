/*
 * Callbacks for span start and finish, and for releasing logs per scenario key.
 */
package app.trace;

public interface SpanListener {
    void finishSpan(SpanBuilder recorder);

    void releaseLog(SpanBuilder recorder, String scenarioKey);

    void startSpan(SpanBuilder recorder);
}
