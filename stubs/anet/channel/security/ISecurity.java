/* Stand-in for anet.channel.security.ISecurity (Alibaba network SDK, not served to this build): the request signer. */
package anet.channel.security;

import android.content.Context;

public interface ISecurity {
    boolean isSecOff();

    String sign(Context context, String type, String appKey, String text);
}
