/*
 * Read-only pair exposing a string name and a string value.
 */
package app.callback;

public interface NameValuePair {
    String getName();

    String getValue();
}
