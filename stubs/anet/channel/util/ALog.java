/* Stand-in for anet.channel.util.ALog (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.util;
import java.io.UnsupportedEncodingException;

public class ALog {
    public static void e(String a0, String a1, Object a2, Object[] a3) { }
    public static void e(String a0, String a1, Object a2, Exception a3, Object[] a4) { }
    public static boolean isPrintLog(int a0) { return false; }
    public static void e(String a0, String a1, Object a2, UnsupportedEncodingException a3, Object[] a4) { }
    public static void d(String a0, String a1, Object a2, Object[] a3) { }
    public static void e(String a0, String a1, String a2, Object[] a3) { }
    public static void i(String a0, String a1, Object a2, String a3, Object a4) { }
    public static void w(String a0, String a1, Object a2, String a3, Object a4) { }
}
