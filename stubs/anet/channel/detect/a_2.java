/* Stand-in for anet.channel.detect.a_2 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.detect;

public class a_2 {
    public a_2(String a0) { }
    public a_2() { }
}
