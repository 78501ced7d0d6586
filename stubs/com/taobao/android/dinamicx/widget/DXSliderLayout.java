/* Stand-in for com.taobao.android.dinamicx.widget.DXSliderLayout (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.widget;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.content.Context;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class DXSliderLayout extends DXScrollerLayout {
    public static class SliderPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
        @Override public void onPageScrolled(int position, float offset, int offsetPixels) { }
        @Override public void onPageSelected(int position) { }
        @Override public void onPageScrollStateChanged(int state) { }
    }

    public static class SliderScrollListener extends DXScrollerLayout.ScrollListener {
        public final boolean autoPlay;

        public SliderScrollListener(boolean autoPlay) { this.autoPlay = autoPlay; }
    }

    public void bindRuntimeContext(DXRuntimeContext a0, boolean a1) { }
    /**
     * This stub returns null, where the SDK's builder returns a new DXSliderLayout.
     */
    public DXWidgetNode build(Object a0) { return null; }
    public void onClone(DXWidgetNode a0, boolean a1) { }
    public boolean onEvent(DXEvent a0) { return false; }
    public void onRenderView(Context a0, View a1) { }
    public void onSetIntAttribute(long a0, int a1) { }
    public void onSetStringAttribute(long a0, String a1) { }
    public void setAdapter(DXScrollerLayout a0, RecyclerView a1, Context a2) { }
    public void setDXRuntimeContext(DXRuntimeContext a0) { }
    public int pageIndex;
    public int measuredWidth;
    public int measuredHeight;
}
