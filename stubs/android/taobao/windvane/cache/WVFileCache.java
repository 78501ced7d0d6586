/* Stand-in for android.taobao.windvane.cache.WVFileCache (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.cache;
import java.io.RandomAccessFile;

public class WVFileCache {
    public boolean c;
    public Object b;
    public Object a_5;
    public RandomAccessFile e;
    public Object f;
    public boolean b() { return false; }
    public Object h;
    public DType d;
    public static class DType {
        public void size(Object... args) { }
    }
    public void a() { }
    public void d(Object a0) { }
    public WVFileCache(String a0, String a1, int a2) { }
}
