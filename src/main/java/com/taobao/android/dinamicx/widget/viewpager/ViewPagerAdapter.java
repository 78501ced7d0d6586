/*
 * Supplies the pages of a ViewPager from a list of widget nodes, rendering each node into a new
 * frame layout when the pager asks for that page. instantiateItem renders through one pipeline
 * owned by the adapter, sized from the pager's measured width and height at that moment, and adds
 * the result to the container. destroyItem removes that same view. Because the page view itself is
 * returned as the key, isViewFromObject compares by identity.
 */
package com.taobao.android.dinamicx.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DXSimpleRenderPipeline;
import com.taobao.android.dinamicx.log.DXRemoteLog;
import com.taobao.android.dinamicx.view.DXNativeFrameLayout;
import com.taobao.android.dinamicx.widget.DXViewPager;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.List;
import java.util.UUID;

public class ViewPagerAdapter extends PagerAdapter {
    public DXViewPager dxViewPager;
    public List<DXWidgetNode> children;
    public Context context;
    public DXSimpleRenderPipeline simpleRenderPipeline;
    public ViewPagerAdapter(DXViewPager viewPager, List<DXWidgetNode> children, Context context){
        this.dxViewPager = viewPager;
        this.children = children;
        // 每个adapter使用独立的uuid创建渲染管线
        String uuid = UUID.randomUUID().toString();
        // The pipeline is created once here and reused for every page. It reads the pager's
        // runtime context, so the pager must already have one when the adapter is built.
        this.simpleRenderPipeline = new DXSimpleRenderPipeline(this.dxViewPager.getDXRuntimeContext().getEngineContext(), 3, uuid);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing.
        return this.children != null ? this.children.size(): 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view as its own key, so identity is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns null without adding a view when there is no list or pipeline; otherwise position
        // must be inside the list or get throws.
        if (this.children == null || this.simpleRenderPipeline == null) return null;
        DXWidgetNode widgetNode = this.children.get(position);
        // 直接使用一个默认的DXNativeFrameLayout
        DXNativeFrameLayout dxNativeFrameLayout = new DXNativeFrameLayout(this.context);

        // Rendering uses a context derived from the node's own through cloneWithWidgetNode, given
        // a new DXError tagged with that context's biz type and template item.
        DXRuntimeContext runtimeContext = widgetNode.getDXRuntimeContext().cloneWithWidgetNode(widgetNode);
        DXError dxError = new DXError(runtimeContext.getBizType());
        dxError.setDxTemplateItem(runtimeContext.getDxTemplateItem());
        runtimeContext.setDxError(dxError);

        // 1073741824 为 EXACTLY 模式
        int widthMeasureSpec = DXRemoteLog.makeMeasureSpec(dxViewPager.getMeasuredWidth(), 1073741824);
        int heightMeasureSpec = DXRemoteLog.makeMeasureSpec(dxViewPager.getMeasuredHeight(), 1073741824);

        this.simpleRenderPipeline.renderWidgetNode(widgetNode, null, dxNativeFrameLayout, runtimeContext, 2, 8, widthMeasureSpec, heightMeasureSpec);

        container.addView(dxNativeFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dxNativeFrameLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because the keys handed back by instantiateItem are the page views.
        container.removeView((View) object);
    }

}
