/* Stand-in for android.taobao.windvane.util.log.ILog (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.util.log;

public interface ILog {
}
