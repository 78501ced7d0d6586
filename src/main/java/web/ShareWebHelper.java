package web;

/**
 * The share helper a web page gets (ShareHelper): it parses the page's share data and shows the
 * share sheet. Listener is told the result of a JS method check.
 */
public interface ShareWebHelper {

    interface Listener {
        void onCheckMethodResult(boolean support, int eid, String method);
    }

    /**
     * A web view that can be asked whether a JS method is supported.
     */
    interface CheckMethodCallback extends Listener {
    }
}
