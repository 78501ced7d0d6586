/* Stand-in for anet.channel.SessionCenter$1 (Alibaba network SDK, not served to this build): the dispatch signer that the
 * session center makes from the app key and the signer. */
package anet.channel;

import anet.channel.security.ISecurity;
import anet.channel.strategy.dispatch.IAmdcSign;

public class SessionCenter$1 implements IAmdcSign {
    public String val$appkey;
    public ISecurity val$iSecurity;
    public SessionCenter this$0;
}
