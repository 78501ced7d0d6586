package app.callback2;

public final class DelegateHolder {
    /**
     * Starts with no target, so events are dropped until a listener is set.
     */
    public static volatile Forwarder delegate = new Forwarder(null);

    // Passes events on to the wrapped listener, if there is one
    public static final class Forwarder implements Listener {
        public Listener target;

        public Forwarder(Listener listener) {
            target = listener;
        }

        @Override // app.callback2.Listener
        public final void forward(Event event) {
            // Reads the target once, so a concurrent reset cannot null it between the check and
            // the call.
            Listener listener = target;
            if (listener!=null) listener.forward(event);
        }
    }

}
