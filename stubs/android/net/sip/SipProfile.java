// Stand-in for android.net.sip.SipProfile (the SIP API is gone from recent platforms): a SIP account address.
package android.net.sip;

public class SipProfile {
    private final String uri;

    private SipProfile(String uri) {
        this.uri = uri;
    }

    public String getUriString() {
        return uri;
    }

    public static class Builder {
        private final String user, domain;

        public Builder(String username, String serverDomain) {
            this.user = username;
            this.domain = serverDomain;
        }

        public Builder setPassword(String password) {
            return this;
        }

        public SipProfile build() {
            return new SipProfile("sip:" + user + "@" + domain);
        }
    }
}
