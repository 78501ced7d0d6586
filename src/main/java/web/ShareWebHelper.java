package web;

import bridge.BridgeCallback;

/**
 * The share helper a web page gets (ShareHelper): it parses the page's share data and shows the
 * share sheet. Listener is told the result of a JS method check, and gets the script to run
 * (onResult) when the user picks a share channel.
 */
public interface ShareWebHelper {

    interface Listener extends BridgeCallback {
        void onCheckMethodResult(boolean support, int eid, String method);
    }

    /**
     * A web view that can be asked whether a JS method is supported.
     */
    interface CheckMethodCallback extends Listener {
    }
}
