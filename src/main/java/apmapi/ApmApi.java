package apmapi;

/**
 * The performance-monitor entry: dispatchers of lifecycle, app and data events behind one handler.
 */
public interface ApmApi {
}
