/*
 * Immutable bundle of session settings: a host, enabled and auto flags, an auth callback, connect
 * info and a data receive listener. The static create only forwards to the constructor in the same
 * argument order.
 */
package app.session2;

import model.ConnectInfo;

public final class SessionConfig {
    public final String host;
    public final boolean isAuto;
    public final AuthCallback strategy;
    public final boolean isEnabled;
    public final ConnectInfo connectInfo;
    public final DataReceiveListener callback;

    /**
     * Parameter order puts isEnabled before isAuto, unlike the field order, so swapping the two
     * booleans at a call site still compiles.
     */
    public SessionConfig(String host, boolean isEnabled, boolean isAuto, AuthCallback authCallback, ConnectInfo connectInfo, DataReceiveListener dataReceiveListener) {
        this.host = host;
        this.isAuto = isAuto;
        this.strategy = authCallback;
        this.isEnabled = isEnabled;
        this.connectInfo = connectInfo;
        this.callback = dataReceiveListener;
    }

    public static SessionConfig create(String host, boolean isEnabled, boolean isAuto, AuthCallback authCallback, ConnectInfo connectInfo, DataReceiveListener dataReceiveListener) {
        return new SessionConfig(host, isEnabled, isAuto, authCallback, connectInfo, dataReceiveListener);
    }
}
