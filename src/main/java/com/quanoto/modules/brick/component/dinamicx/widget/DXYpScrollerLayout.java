/*
 * A DinamicX slider widget that can append one extra trailing page showing a tip text and an icon
 * loaded in the background. When a scroll settles with that final page more than 100 pixels into
 * view, YpSliderScrollListener sends a scroll event with id 9859228396666935L. onEvent catches
 * that event, scrolls back to the page before the final one and reports the page change. The icon
 * and tip come from string attributes, and the trailing page is shown only when at least one of
 * them is non-empty. setAdapter appends the trailing node to the item list, and each
 * context-setting method gives it a runtime context cloned with this scroller as its widget node.
 */
package com.quanoto.modules.brick.component.dinamicx.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.base.R;
import com.taobao.android.dinamic.DinamicTagKey;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.event.DXScrollEvent;
import com.taobao.android.dinamicx.thread.DXRunnableManager;
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;

public class DXYpScrollerLayout extends DXSliderLayout {

    /**
     * Created with this layout as parent, because the trailing page copies the parent's measured
     * size instead of measuring itself.
     */
    public final LastWidgetNode lastWidgetNode = new LastWidgetNode(this);

    @Override
    public void bindRuntimeContext(DXRuntimeContext contextParam, boolean bindImmediately) {
        super.bindRuntimeContext(contextParam, bindImmediately);
        // The trailing node is not a real child, so it gets its own context copy that points at
        // this scroller.
        lastWidgetNode.bindRuntimeContext(contextParam.cloneWithWidgetNode(this), bindImmediately);
    }

    @Override
    public DXWidgetNode build(Object widget) {
        return new DXYpScrollerLayout();
    }

    @Override
    public DXScrollerLayout.ScrollListener newScrollListener() {
        return new YpSliderScrollListener();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean recursive) {
        // A node of any other type is ignored entirely, including the base-class copy.
        if (widgetNode == null || !(widgetNode instanceof DXYpScrollerLayout)) {
            return;
        }

        super.onClone(widgetNode, recursive);

        DXYpScrollerLayout destContainer = (DXYpScrollerLayout) widgetNode;
        // Copies the icon and tip from the given node into this one.
        this.lastWidgetNode.lastItemIcon = destContainer.lastWidgetNode.lastItemIcon;
        this.lastWidgetNode.lastItemTip = destContainer.lastWidgetNode.lastItemTip;
    }

    @Override
    public boolean onEvent(DXEvent event) {
        // The same id as scrollLastEvent, so this branch handles the "scrolled onto the trailing
        // page" event.
        if (event.eventId == 9859228396666935L) {
            if (!event.isPrepareBind) {
                DXNativeAutoLoopRecyclerView mRecyclerView = (DXNativeAutoLoopRecyclerView) dXRuntimeContext.getNativeView();
                if (mRecyclerView != null && lastWidgetNode.valid()) {
                    // With five adapter entries (four items plus the trailing node) this gives
                    // position 3, the page just before the trailing one.
                    int newPosition = mRecyclerView.getAdapter().getItemCount() - 2;
                    mRecyclerView.scrollToPosition(newPosition);
                    ((SliderPageChangeListener) mRecyclerView.getOnPageChangeListener()).onPageSelected(newPosition);
                    return super.onEvent(event);
                }
            }
            // The event is consumed with false during prepare-bind, when there is no native view,
            // or when no trailing page exists.
            return false;
        }
        return super.onEvent(event);
    }

    @Override
    public void onRenderView(Context context, View view) {
        super.onRenderView(context, view);

        // Limits nested prefetch to one item for this horizontal list.
        if (view instanceof DXNativeAutoLoopRecyclerView) {
            ((LinearLayoutManager)((DXNativeAutoLoopRecyclerView) view).getLayoutManager()).setInitialPrefetchItemCount(1);
        }
    }

    @Override
    public void onSetIntAttribute(long index, int value) {
        // Two attribute ids are always forced to 0 and a third to 1, whatever value the template
        // supplies.
        if (index == -3537170322378136036L
                || index == 2618773720063865426L) {
            super.onSetIntAttribute(index, 0);
            return;
        } else if (index == -7107533083539416402L) {
            super.onSetIntAttribute(index, 1);
            return;
        }

        super.onSetIntAttribute(index, value);
    }

    @Override
    public void onSetStringAttribute(long index, String value) {
        // These two ids feed the trailing page; any other string attribute goes to the base class.
        if (index == 1506898987946648024L) {
            lastWidgetNode.lastItemIcon = value;
        } else if (index == -7929551318237601669L) {
            lastWidgetNode.lastItemTip = value;
        } else {
            super.onSetStringAttribute(index, value);
        }
    }

    @Override
    public void setAdapter(DXScrollerLayout root, @NonNull RecyclerView recyclerView, Context context) {
        YpScrollerAdapter scrollerAdapter;
        DXYpScrollerLayout layout = (DXYpScrollerLayout) root;
        // The first bind creates the adapter. Later binds reuse it and also refresh its layout,
        // pipeline and scroll state.
        if (recyclerView.getAdapter() == null) {
            scrollerAdapter = new YpScrollerAdapter(context, root);
            scrollerAdapter.setHasStableIds(true);
            // The adapter shares the layout's own list, so appending the node also adds it to
            // layout.itemWidgetNodes.
            scrollerAdapter.dataSource = layout.itemWidgetNodes;
            if (layout.lastWidgetNode.valid()) {
                LastWidgetNode node = layout.lastWidgetNode;
                if (node.dXRuntimeContext == null) {
                    // A node that has not received a context yet borrows a clone of this layout's
                    // context before it renders.
                    node.dXRuntimeContext = this.dXRuntimeContext.cloneWithWidgetNode(this);
                }
                ArrayList<DXWidgetNode> dataSource = scrollerAdapter.dataSource;
                // An empty slider gets no trailing page, so a list is never made of the trailing
                // node alone.
                if (dataSource != null && !dataSource.isEmpty()) {
                    scrollerAdapter.dataSource.add(node);
                }
            }
            recyclerView.setAdapter(scrollerAdapter);
        } else {
            scrollerAdapter = (YpScrollerAdapter) recyclerView.getAdapter();
            scrollerAdapter.dataSource = layout.itemWidgetNodes;
            if (layout.lastWidgetNode.valid()) {
                LastWidgetNode node = layout.lastWidgetNode;
                if (node.dXRuntimeContext == null) {
                    node.dXRuntimeContext = this.dXRuntimeContext.cloneWithWidgetNode(this);
                }
                ArrayList<DXWidgetNode> dataSource = scrollerAdapter.dataSource;
                if (dataSource != null && !dataSource.isEmpty()) {
                    scrollerAdapter.dataSource.add(node);
                }
            }
            scrollerAdapter.scrollerLayout = root;
            scrollerAdapter.simpleRenderPipeline = root.pipeline;
            // For page index 0 the list is asked to scroll to the content origin after layout.
            if (pageIndex == 0) {
                ((DXNativeRecyclerView) recyclerView)
                        .needScrollAfterLayout(0, 0, layout.contentHorizontalLength, layout.contentVerticalLength);
            }
            Parcelable savedState = ((DXNativeAutoLoopRecyclerView) recyclerView).getSaveInstanceState();
            if (savedState != null) {
                // Restores the layout manager's saved scroll position before the data change is
                // announced.
                recyclerView.getLayoutManager().onRestoreInstanceState(savedState);
            }
            scrollerAdapter.notifyDataSetChanged();
        }

        // Applies to both the new adapter and the reused one.
        scrollerAdapter.needSetLayoutParams = false;
    }

    @Override
    public void setDXRuntimeContext(DXRuntimeContext dxRuntimeContext) {
        this.dXRuntimeContext = dxRuntimeContext;
        // Also refreshes the trailing node's context, so it follows whichever context this layout
        // currently holds.
        lastWidgetNode.dXRuntimeContext = dxRuntimeContext.cloneWithWidgetNode(this);
    }


    public static class YpScrollerAdapter extends DXScrollerLayout.ScrollerAdapter {

        public YpScrollerAdapter(Context context, DXScrollerLayout root) {
            super(context, root);
        }

        @Override
        public int getItemViewType(int position) {
            //区分item的type，方便进行itemView复用
            int autoId = dataSource.get(position).autoId;
            // The appended LastWidgetNode also goes through this, using its own autoId.
            return autoId;
        }
    }

    public static class LastWidgetNode extends DXWidgetNode{
        public String lastItemIcon;
        public String lastItemTip;

        public DXYpScrollerLayout parent;

        /**
         * The parent is fixed here and read during measuring.
         */
        public LastWidgetNode(DXYpScrollerLayout parent) {
            this.parent = parent;
        }

        @Override
        public View onCreateView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.banner_last_item, null);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            //匹配父容器宽高
            int width = parent.measuredWidth;
            int height = parent.measuredHeight;
            // The measure specs are ignored, so the page always takes the parent's last measured
            // size.
            this.measuredWidth = width;
            this.measuredHeight = height;
        }

        @Override
        public void onRenderView(Context context, View view) {
            TextView tip = (TextView) view.findViewById(R.id.banner_item_tip);
            // The tip is set even when empty, which clears text left over from an earlier bind.
            tip.setText(lastItemTip);
            if (!TextUtils.isEmpty(lastItemIcon)) {
                ImageView itemIcon = (ImageView) view.findViewById(R.id.banner_item_icon);
                DXImageWidgetNode.LoadDrawableTask loadDrawableTask = new DXImageWidgetNode.LoadDrawableTask(itemIcon,lastItemIcon);
                // The view is tagged with the icon name before the background load is scheduled.
                itemIcon.setTag(DinamicTagKey.TAG_CURRENT_IMAGE_NAME,lastItemIcon);
                DXRunnableManager.scheduledAsyncTask(loadDrawableTask);
            }
        }

        public boolean valid() {
            // True when either the icon or the tip is non-empty. It gates both adding the trailing
            // page and the jump back in onEvent.
            return !TextUtils.isEmpty(lastItemIcon) || !TextUtils.isEmpty(lastItemTip);
        }

    }

    public static class YpSliderScrollListener extends SliderScrollListener{

        /**
         * One event instance is kept and re-sent each time the condition below is met.
         */
        public DXScrollEvent scrollLastEvent = new DXScrollEvent(9859228396666935L);

        public YpSliderScrollListener() {
            super(false);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = linearLayoutManager.findLastVisibleItemPosition();
                int count = linearLayoutManager.getItemCount();
                // Only checked once scrolling stops and the last adapter position is the last one
                // visible.
                if (position == count - 1) {
                    // 滑动到最后一个
                    View itemView = linearLayoutManager.findViewByPosition(position);
                    int left = itemView.getLeft();
                    // Visible width of the final page. With a 1080-pixel list, left 1000 shows 80
                    // pixels and sends nothing, while left 900 shows 180 and sends the event.
                    if(recyclerView.getWidth() - left > 100) {
                        //扩展事件
                        sendScrollEvent(scrollLastEvent);
                    }

                }
            }

        }
    }

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            // Creates a fresh, unconfigured node for the DinamicX engine.
            return new DXYpScrollerLayout();
        }
    }


}
