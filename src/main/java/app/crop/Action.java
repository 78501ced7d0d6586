package app.crop;

/**
 * One routing call: runs the request through the interceptor chain once.
 */
public interface Action {
    GaiaResponse execute();
}
