package log;

/**
 * Where a logging.Logger signals its lines when the host sets it as the logger's delegate: one call
 * for each level, without the text.
 */
public interface LogDelegate {
    void d();

    void e();

    void i();
}
