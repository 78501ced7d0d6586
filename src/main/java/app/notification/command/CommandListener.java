/*
 * Declares a handler that takes a JSON string and may throw any exception.
 */
package app.notification.command;

public interface CommandListener {

    void handle(String jsonString) throws Exception;
}
