/* Stand-in for android.taobao.windvane.file.NotEnoughSpace (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.file;

public class NotEnoughSpace extends RuntimeException {
    public NotEnoughSpace(String a0) { super(a0); }
}
