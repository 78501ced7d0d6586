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
    /** Loads a drawable of the app by its resource name and shows it in the image view, unless the view was tagged with another
     *  name meanwhile (DinamicTagKey.TAG_CURRENT_IMAGE_NAME). */
    public static class LoadDrawableTask implements Runnable {
        private final java.lang.ref.WeakReference<android.widget.ImageView> viewRef;
        private final String name;

        public LoadDrawableTask(android.widget.ImageView view, String name) {
            this.viewRef = new java.lang.ref.WeakReference<>(view);
            this.name = name;
        }

        @Override
        public void run() {
            final android.widget.ImageView view = viewRef.get();
            if (view == null || name == null) {
                return;
            }
            Context context = view.getContext();
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                return;
            }
            final android.graphics.drawable.Drawable drawable = context.getResources().getDrawable(id, context.getTheme());
            view.post(() -> {
                if (name.equals(view.getTag(com.taobao.android.dinamic.DinamicTagKey.TAG_CURRENT_IMAGE_NAME))) {
                    view.setImageDrawable(drawable);
                }
            });
        }
    }
    public DXWidgetNode build(Object a0) { return null; }
    public void onRenderView(Context a0, View a1) { }
    public Object placeHolder;
    
}
