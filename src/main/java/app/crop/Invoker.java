/*
 * Launches routed responses and reports the outcome as a GaiaResult.
 */
package app.crop;

public interface Invoker {
    GaiaResult invoke();
}
