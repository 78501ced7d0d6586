/*
 * Receives an invoker's outcome: onSuccess gets the result, onError gets the result and the
 * exception.
 */
package app.crop;

public interface ResultCallback {
    void onError(Invoker invoker, GaiaResult gaiaResult, Exception exception);

    void onSuccess(GaiaResult gaiaResult);
}
