/* Stand-in for org.android.spdy.SpdySession (Alibaba ACCS/Agoo push SDK, not served to this build): only what this tree calls. */
package org.android.spdy;

public class SpdySession {
}
