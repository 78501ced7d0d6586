/* Stand-in for com.alibaba.aes.autolog.ViewNode (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog;
import java.lang.ref.WeakReference;
import android.view.View;

public class ViewNode {
    public WeakReference<View> getView() { return null; }
    public String getViewOriginalPath() { return null; }
    public String getViewPosition() { return null; }
    public String getViewContent() { return null; }
    public Object getViewType() { return null; }
    public ViewNode(View a0, String a1, String a2, String a3) { }
    public ViewNode(String a0, String a1) { }
    public ViewNode(View a0, String a1, String a2, String a3, Object a4, boolean a5) { }
}
