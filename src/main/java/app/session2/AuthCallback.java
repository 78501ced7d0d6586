/*
 * Callback contract for authenticating a request with a caller-supplied token.
 */
package app.session2;

public interface AuthCallback {
    void auth(RequestInfo request, AuthToken token);

    public interface AuthToken {
    }
}
