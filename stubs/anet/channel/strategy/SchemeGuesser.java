/* Stand-in for anet.channel.strategy.SchemeGuesser (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy;

public class SchemeGuesser {
    public static SchemeGuesser getInstance() { return null; }
    public void onSslFail(Object a0) { }
}
