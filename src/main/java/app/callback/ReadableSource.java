/*
 * Sequential source that reports end of input and reads one int per call.
 */
package app.callback;

public interface ReadableSource {
    boolean isEof();

    int read();
}
