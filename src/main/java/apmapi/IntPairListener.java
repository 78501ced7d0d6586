package apmapi;

/**
 * Receives app events that carry two ints.
 */
public interface IntPairListener {
    void dispatch(int first, int second);
}
