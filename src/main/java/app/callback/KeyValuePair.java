/*
 * Read-only pair exposing a string key and a string value.
 */
package app.callback;

public interface KeyValuePair {
    String getKey();

    String getValue();
}
