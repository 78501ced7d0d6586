/* Stand-in for android.taobao.windvane.util.ImageTool$ImageSaveCallback (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.util;

public class ImageTool$ImageSaveCallback {
    public void success() { }
    public void error(String a0) { }
}
