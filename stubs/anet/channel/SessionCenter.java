/* Stand-in for anet.channel.SessionCenter (Alibaba network SDK, not served to this build): only its context is read. */
package anet.channel;

import android.content.Context;

public class SessionCenter {
    public Context context;
}
