/* Stand-in for com.taobao.android.dinamicx.widget.DXScrollerLayout (DinamicX SDK, not served to this build): a scrolling layout node
   with its RecyclerView adapter over the item nodes. */
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

public class DXScrollerLayout extends DXLayout {
    public Object pipeline;
    public ArrayList<DXWidgetNode> itemWidgetNodes = new ArrayList<>();
    public int contentHorizontalLength;
    public int contentVerticalLength;

    public ScrollListener newScrollListener() { return new ScrollListener(); }

    public static class ScrollListener extends RecyclerView.OnScrollListener {
        /** The scroller whose node receives this listener's events; none until one is attached. */
        public DXScrollerLayout scrollerLayout;

        public void sendScrollEvent(com.taobao.android.dinamicx.expression.event.DXScrollEvent event) {
            if (scrollerLayout != null) {
                scrollerLayout.postEvent(event);
            }
        }
    }

    public static class ScrollerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        protected final Context context;
        protected final DXScrollerLayout root;
        public ArrayList<DXWidgetNode> dataSource = new ArrayList<>();
        public DXScrollerLayout scrollerLayout;
        public Object simpleRenderPipeline;
        public boolean needSetLayoutParams = true;

        public ScrollerAdapter(Context context, DXScrollerLayout root) {
            this.context = context;
            this.root = root;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        /**
         * This stub binds nothing, so each row keeps the blank view created above; the SDK's
         * adapter renders the item's widget node into it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

        @Override
        public int getItemCount() { return dataSource == null ? 0 : dataSource.size(); }
    }
}
