package observer;

/**
 * Receives a timed event about an object, alone or with an int or float value; implemented by
 * app.events3.ObjectEventDispatcher, which forwards each call to its own registered listeners.
 */
public interface ObjectEventListener {
    void onObject(Object o, long time);

    void onObjectInt(Object o, int value, long time);

    void onObjectIntAlt(Object o, int value, long time);

    void onObjectFloat(Object o, float value, long time);
}
