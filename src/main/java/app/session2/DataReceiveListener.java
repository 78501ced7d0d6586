/*
 * Callbacks for received byte ranges from a session, and for errors.
 */
package app.session2;

import transport.Session2;

public interface DataReceiveListener {
    void onDataReceive(Session2 orgs, byte[] data, int offset, int length);

    void onException(int id, int errorCode, boolean fatal, String message);
}
