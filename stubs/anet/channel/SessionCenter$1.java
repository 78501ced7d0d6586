/* Stand-in for anet.channel.SessionCenter$1 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel;

public class SessionCenter$1 {
    public static CharSequence val$appkey;
    public CharSequence val$iSecurity;
    public Object this$0;
}
