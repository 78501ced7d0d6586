package apmapi;

/**
 * Receives app events that carry one int (for example a foreground or background switch).
 */
public interface IntEventListener {
    void dispatch(int event);
}
