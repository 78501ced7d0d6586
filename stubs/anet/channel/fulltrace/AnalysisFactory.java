/* Stand-in for anet.channel.fulltrace.AnalysisFactory (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.fulltrace;

public class AnalysisFactory {
    public static AnalysisFactory getV3Instance() { return analysisV3; }
    public static AnalysisFactory analysisV3 = new AnalysisFactory();
    public void log(Object a0, String a1, Object a2) { }
}
