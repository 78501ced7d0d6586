// Stand-in for android.net.sip.SipManager (the SIP API is gone from recent platforms). Support follows the
// platform's SIP VoIP feature; where there is none there is no manager.
package android.net.sip;

import android.content.Context;

public class SipManager {
    public static boolean isApiSupported(Context context) {
        return context.getPackageManager().hasSystemFeature("android.software.sip.voip");
    }

    public static SipManager newInstance(Context context) {
        return isApiSupported(context) ? new SipManager() : null;
    }

    public void open(SipProfile profile) throws SipException {
        throw new SipException("no SIP service");
    }

    public void close(String profileUri) {
    }
}
