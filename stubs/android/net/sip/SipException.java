// Stand-in for android.net.sip.SipException: Android's SIP API is gone from recent platforms (android-all 35 has
// none), so the app's permission probe gets this small copy of its surface.
package android.net.sip;

public class SipException extends Exception {
    public SipException(String message) {
        super(message);
    }
}
