/*
 * Single-method sink for text lines, implemented by the dispatcher and its delegates.
 */
package app.apm.page;

public interface LogListener {
    void log(String s);
}
