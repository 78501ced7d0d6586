/* Stand-in for anet.channel.statist.ExceptionStatistic (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.statist;

public class ExceptionStatistic {
    public ExceptionStatistic(int a0, String a1, RequestStatistic a2, Throwable a3) { }
}
