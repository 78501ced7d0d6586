/* Stand-in for anet.channel.strategy.SchemeGuesser (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy;

public class SchemeGuesser {
    private static final SchemeGuesser instance = new SchemeGuesser();
    public static SchemeGuesser getInstance() { return instance; }
    public void onSslFail(Object a0) { }
}
