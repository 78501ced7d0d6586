/* Stand-in for com.taobao.android.dinamicx.widget.DXImageWidgetNode (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;
import java.util.Map;
import android.view.View;
import android.content.Context;

public class DXImageWidgetNode extends DXWidgetNode {
    public static class ImageOption {
    }
    public static Map imageRatioCache;
    public static class LoadDrawableTask {
    }
    public DXWidgetNode build(Object a0) { return null; }
    public void onRenderView(Context a0, View a1) { }
    public Object placeHolder;
    
}
