/* Stand-in for android.taobao.windvane.util.ImageTool$1 (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.util;
import android.content.Context;

public class ImageTool$1 {
    public ImageTool$1(Context a0, ImageTool$ImageSaveCallback a1) { }
}
