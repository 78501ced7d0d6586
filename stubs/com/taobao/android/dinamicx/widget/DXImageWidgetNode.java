/* Stand-in for com.taobao.android.dinamicx.widget.DXImageWidgetNode (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;
import java.util.Map;
import android.view.View;
import android.content.Context;

public class DXImageWidgetNode extends DXWidgetNode {
    /** How an image node wants its image shown: the flags and values its web-image loader reads. */
    public static class ImageOption {
        public boolean isNeedSetImageUrl;
        public boolean animated;
        public boolean forceOriginal;
        public boolean autoRelease;
        public android.graphics.drawable.Drawable placeHolder;
        public int placeHolderResId;
        public boolean isNeedClipRadius;
        public int[] cornerRadii;
        public boolean isNeedBorderWidth;
        public int borderWidth;
        public boolean isNeedBorderColor;
        public int borderColor;
        public boolean isNeedLimitSize;
        public String sizeType;
        public String module;
        public Object listener;
    }
    public static Map imageRatioCache;
    public static class LoadDrawableTask {
    }
    public DXWidgetNode build(Object a0) { return null; }
    public void onRenderView(Context a0, View a1) { }
    public Object placeHolder;
    
}
