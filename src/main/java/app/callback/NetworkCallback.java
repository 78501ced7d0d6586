package app.callback;

/**
 * Marks the callbacks a network request reports through: finish, response code, input stream
 * and response.
 */
public interface NetworkCallback {
}
